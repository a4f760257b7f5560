/*
 * Tests DateTimeUtils' night-mode choice from the stored theme, and its clock, relative-date and
 * day calculations. Before each test the default locale becomes US and the default zone becomes
 * one in which the present moment is near local noon. With those defaults, the expected strings
 * from SimpleDateFormat match, and both "an hour ago is today" and "a day ago is yesterday" hold.
 * After each test both defaults are restored, because they are global to the JVM.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.theme.ThemeManager;
import app.theme.ThemeMode;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {
    /**
     * Days are a fixed length; the custom zone has no daylight saving, so subtracting DAY always
     * lands on the previous calendar day.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private final DateTimeUtils utils = DateTimeUtils.INSTANCE;
    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone zone;
    private Locale locale;

    @Before
    public void atLocalNoon() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // A zone in which it is now about noon, so "earlier today" and "yesterday" always exist.
        long sinceMidnightUtc = System.currentTimeMillis() % DAY;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - sinceMidnightUtc), "noon"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void nightModeFollowsTheStoredMode() {
        // Nothing stored: follow the system.
        utils.applyNightMode(null, AppSettings.INSTANCE.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        // The asserts below rely on theme 10 applying a dark mode and theme 5 a light one.
        ThemeManager.apply(ThemeManager.getThemes().get(10));
        utils.applyNightMode(null, AppSettings.INSTANCE.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        ThemeManager.apply(ThemeManager.getThemes().get(5));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Given an activity, the mode is set both as the app default and as that activity's local
        // mode.
        utils.applyNightMode(activity, AppSettings.INSTANCE.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, activity.getDelegate().getLocalNightMode());

        // An explicit BLACK mode bypasses the stored setting and still means night.
        utils.applyNightMode(null, ThemeMode.BLACK);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void relativeTextsGoByTier() {
        long now = utils.getCurrentTimeMillis();
        long hourAgo = now - HOUR;
        // Uses the same US "h:mm a" pattern as the code under test, e.g. "11:05 AM".
        String clock = new SimpleDateFormat("h:mm a", Locale.US).format(hourAgo);
        assertEquals(clock, utils.formatClockTime(context, new java.util.Date(hourAgo)));

        // Tiers: a minute old gives "Just now", an hour old today gives the clock alone, three
        // days gives the weekday, thirty days the month and day, and four hundred days adds the
        // year, each of the last three followed by the clock.
        assertEquals("Just now", utils.formatDateTimeRelativeToNow(context, now - MINUTE));
        assertEquals(clock, utils.formatDateTimeRelative(context, hourAgo, now));
        long threeDays = now - 3 * DAY, month = now - 30 * DAY, older = now - 400 * DAY;
        assertEquals(format("EEE", threeDays) + ", " + format("h:mm a", threeDays),
                utils.formatDateTimeRelative(context, threeDays, now));
        assertEquals(format("MMM d", month) + ", " + format("h:mm a", month),
                utils.formatDateTimeRelative(context, month, now));
        assertEquals(format("MMM d, yyyy", older) + ", " + format("h:mm a", older),
                utils.formatDateTimeRelative(context, older, now));

        // The short form drops just now and the older tiers' clock.
        assertEquals(clock, utils.formatRelativeTime(context, hourAgo, utils.getCurrentTimeMillis()));
        assertEquals(format("MMM d", month), utils.formatRelativeTime(context, month, now));
    }

    @Test
    public void dayTests() {
        long now = utils.getCurrentTimeMillis();
        assertTrue(utils.isToday(now - HOUR));
        // From about noon, exactly one day back is yesterday and not today, and two days back is
        // neither.
        assertFalse(utils.isToday(now - DAY));
        assertTrue(utils.isYesterday(now - DAY));
        assertFalse(utils.isYesterday(now - 2 * DAY));

        // From noon, seven o'clock is next morning's, 19 hours on.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        assertEquals(19 * HOUR, utils.getMillisUntilHourFrom(7, noon.getTimeInMillis()));
        // This is measured from the real now, which is near noon in the test zone but drifts with
        // run time, so only a window around 19 hours is checked.
        long untilSeven = utils.getMillisUntilHour(7);
        assertTrue(untilSeven > 18 * HOUR && untilSeven <= 20 * HOUR);
    }

    /**
     * Uses the US locale and the default zone set up before the test.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }
}
