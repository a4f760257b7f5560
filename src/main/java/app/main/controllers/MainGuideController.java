/*
 * Decides on each call whether to open the billing screen as a guide, and checks how often the
 * main screen is opened per day, keeping all counters in AppPrefs. Billing opens only after the
 * main icon was clicked at least 3 times, at most once per calendar day and at most 4 times in
 * total. A separate daily open count is reset on a new day. An analytics event fires when that
 * count is from 8 to 19 and the last recorded call was more than 10 seconds ago.
 */
package app.main.controllers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import app.core.AppPrefs;

import app.core.MapBuilder;

import analytics.Analytics;

import xyz.fenvaria.messenger.activity.BillingAct;

public abstract class MainGuideController {

    /**
     * Compares year and day-of-year in the default time zone. A stored sentinel of -1 lies just
     * before the epoch, so it does not match the current day.
     */
    public static boolean isSameDay(long timeA, long timeB) {
        Calendar calA = Calendar.getInstance();
        Calendar calB = Calendar.getInstance();

        calA.setTimeInMillis(timeA);
        calB.setTimeInMillis(timeB);

        return calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR) &&
                calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR);
    }

    public static void showMainGuide(Context context) {
        AppPrefs prefs = AppPrefs.getInstance();

        int clickedCount = prefs.getInt("PREF_KEY_MAIN_ICON_CLICKED", 0);
        if (clickedCount >= 3) {
            long lastShowDay = prefs.getLong("PREF_KEY_MAIN_PRO_GUIDE_SHOW_TIME", -1L);
            if (!isSameDay(System.currentTimeMillis(), lastShowDay)) {
                int proShowCount = prefs.getInt("PREF_KEY_MAIN_PRO_SHOW_COUNT", 0);
                if (proShowCount < 4) {
                    Intent intent = new Intent(context, BillingAct.class);
                    context.startActivity(intent);

                    prefs.putLong("PREF_KEY_MAIN_PRO_GUIDE_SHOW_TIME", System.currentTimeMillis());
                    Analytics.logEvent("Billing_Create", MapBuilder.of("from", "main_guide"));

                    // The count is read again before the increment, so the stored value grows by
                    // one from whatever is in preferences at this point.
                    proShowCount = prefs.getInt("PREF_KEY_MAIN_PRO_SHOW_COUNT", 0);
                    prefs.putInt("PREF_KEY_MAIN_PRO_SHOW_COUNT", proShowCount + 1);
                }
            }
        }

        // With the -1 default, the day check resets the count and the elapsed time far exceeds 10
        // seconds, so the first call always passes both checks.
        long lastOnCreateTime = prefs.getLong("PREF_KEY_ON_CREATE_LAST_TIME", -1L);
        if (!isSameDay(System.currentTimeMillis(), lastOnCreateTime)) {
            prefs.putInt("PREF_KEY_ON_CREATE_TODAY_COUNT", 0);
        }

        // The timestamp is refreshed only when more than 10 seconds have passed. A call 5 seconds
        // after the last one neither logs nor moves the timestamp.
        if (System.currentTimeMillis() - lastOnCreateTime > 10000) {
            int todayCount = prefs.getInt("PREF_KEY_ON_CREATE_TODAY_COUNT", 0);
            Log.d("MainGuideController", "main open today count is " + todayCount);
            if (todayCount >= 8 && todayCount < 20) {
                Analytics.logEvent("Messenger_Act_Optimize");
            }
            prefs.putLong("PREF_KEY_ON_CREATE_LAST_TIME", System.currentTimeMillis());
        }
    }
}
