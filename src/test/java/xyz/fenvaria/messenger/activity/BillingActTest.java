/*
 * Drives BillingAct with the app's own store and billing singletons. With billing_new_ui on by
 * default, the new layout shows the yearly and monthly prices. Taps on a plan change nothing until
 * StoreClient.reportPurchase delivers a purchase, which turns on premium, shows a toast and closes
 * the screen. With the flag off, the old layout links to the store's subscriptions page and closes
 * only from its close button.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.StringIds;
import app.resources.ViewIds;
import billing.BillingManager;
import billing.store.StoreClient;

@RunWith(RobolectricTestRunner.class)
public class BillingActTest {

    /**
     * setup runs create, start and resume; the idle afterwards runs whatever the activity posted,
     * so the price texts are filled before a test reads them.
     */
    private BillingAct open() {
        BillingAct activity = Robolectric.buildActivity(BillingAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsBothPricesAndPlanTapsLeaveTheUserUnpaid() {
        BillingAct activity = open();
        // billing_new_ui is on in the defaults: the new layout with its gradient headings.
        assertNotNull(activity.findViewById(ViewIds.gradientText1));
        // The yearly text joins the trial length and the yearly price, while the monthly text
        // holds the price alone.
        assertEquals("Free for 3 days, then $19.99/year",
                ((TextView) activity.findViewById(ViewIds.yearlyPrice)).getText().toString());
        assertEquals("$3.99/month", ((TextView) activity.findViewById(ViewIds.monthlyPrice)).getText().toString());

        activity.findViewById(ViewIds.yearlyPlan).performClick();
        activity.findViewById(ViewIds.monthlyPlan).performClick();
        // Idling here lets any result posted by the taps arrive before the asserts that nothing
        // finished, became premium or toasted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertFalse(BillingManager.getInstance().isPremium());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void purchaseReportedByTheStoreToastsAndCloses() {
        BillingAct activity = open();
        activity.findViewById(ViewIds.yearlyPlan).performClick();

        // The purchase is handled through the main looper, so the idle that follows is needed
        // before premium, the toast and finishing can be checked.
        StoreClient.reportPurchase("sub_year_01");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingManager.getInstance().isPremium());
        assertEquals(activity.getString(StringIds.subscriptionSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldLayoutOpensTheStoreSubscriptionsAndCloses() {
        // Set before open(), so the activity reads false when it is created and inflates the old
        // layout, which has no gradient headings.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("billing_new_ui", (Object) false));
        BillingAct activity = open();
        assertNull(activity.findViewById(ViewIds.gradientText1));
        assertEquals("$3.99/month", ((TextView) activity.findViewById(ViewIds.monthlyPrice)).getText().toString());

        activity.findViewById(ViewIds.manageSubscriptions).performClick();
        // In the old layout the manage button starts a VIEW intent on the store's subscriptions
        // page and leaves the screen open.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());
        assertFalse(activity.isFinishing());

        activity.findViewById(ViewIds.close).performClick();
        // The close button is the one control here that finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
