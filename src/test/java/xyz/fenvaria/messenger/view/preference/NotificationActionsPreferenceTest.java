package xyz.fenvaria.messenger.view.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources.StringIds;
import app.resources.ViewIds;
import xyz.fenvaria.messenger.activity.SettingsActivity;
import xyz.fenvaria.messenger.activity.SettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsPreferenceTest {

    @Test
    public void tapShowsTheThreeSlotsInSpinners() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivityTest.tapPreference(activity, StringIds.notificationActions);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Notification actions", shadowOf(dialog).getTitle().toString());
        assertEquals(0, ((Spinner) dialog.findViewById(ViewIds.firstActionSpinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) dialog.findViewById(ViewIds.secondActionSpinner)).getSelectedItemPosition());
        Spinner third = dialog.findViewById(ViewIds.thirdActionSpinner);
        assertEquals("Mark as read", third.getSelectedItem());
        assertEquals(8, third.getCount());
    }
}
