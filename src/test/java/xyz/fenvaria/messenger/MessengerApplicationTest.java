/*
 * Checks the state MessengerApplication.onCreate leaves behind. Robolectric creates the
 * application named in the manifest before the test runs, so the test only reads the results: a
 * stored install time, the registered notification channel, the remote config defaults and a
 * billing state without premium.
 */
package xyz.fenvaria.messenger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPrefs;
import app.core.RemoteConfigHelper;
import billing.BillingManager;
import core.NotificationChannels;

@RunWith(RobolectricTestRunner.class)
public class MessengerApplicationTest {

    @Test
    public void onCreateLeavesPrefsChannelConfigAndUnpaidBilling() {
        Context context = RuntimeEnvironment.getApplication();
        // Proves that the manifest's application class was created, and therefore that its
        // onCreate has run.
        assertTrue(context instanceof MessengerApplication);

        long installed = AppPrefs.getInstance().getLong("pref_key_app_install_millis", 0L);
        // The default of 0 means "never written", so any positive value shows that onCreate stored
        // the install time.
        assertTrue(installed > 0L);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(NotificationChannels.INSTANCE.getChannelId()));

        // The remote config stand-in answers from the defaults XML.
        assertTrue(RemoteConfigHelper.getBoolean("billing_new_ui"));

        // No purchase exists in a fresh run, so the user starts without premium.
        assertFalse(BillingManager.getInstance().isPremium());
    }
}
