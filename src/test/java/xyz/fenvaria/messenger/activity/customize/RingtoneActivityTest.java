/*
 * Checks that the ringtone screen opens the system picker for notification sounds as soon as it
 * starts, and that a picked URI is saved as the app's ringtone string before the screen closes.
 */
package xyz.fenvaria.messenger.activity.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

    @Test
    public void pickedSoundBecomesTheNotificationRingtone() {
        RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        // setup() runs the activity through resume, so the picker launch is already recorded by
        // this point.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The default of -1 makes the assert fail if the type extra is missing.
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));

        Uri picked = Uri.parse("content://media/internal/audio/media/12");
        // receiveResult delivers the result as if the picker had returned it, which drives the
        // screen's result handling.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), AppSettings.INSTANCE.getRingtone());
        assertTrue(activity.isFinishing());
    }
}
