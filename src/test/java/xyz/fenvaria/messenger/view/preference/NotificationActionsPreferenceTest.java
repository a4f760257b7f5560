/*
 * Drives the notification actions preference through its dialog in SettingsActivity: three
 * spinners, one per action slot, are set and then confirmed or cancelled, and the saved list is
 * read from AppSettings. An SMS delivered through SmsReceivedReceiverTest.deliver then shows which
 * actions the next summary notification carries.
 */
package xyz.fenvaria.messenger.view.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.notification.NotificationAction;
import app.resources.StringIds;
import app.resources.ViewIds;
import settings.AppSettings;
import xyz.fenvaria.messenger.activity.SettingsActivity;
import xyz.fenvaria.messenger.activity.SettingsActivityTest;
import xyz.fenvaria.messenger.shared.receiver.SmsReceivedReceiverTest;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsPreferenceTest {

    private static AlertDialog open(SettingsActivity activity) {
        SettingsActivityTest.tapPreference(activity, StringIds.notificationActions);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static Spinner spinner(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void actionsChosenAndConfirmedAreKeptAndShownByTheNextNotification() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        // Runs the work queued on the main looper while the activity started, before the
        // preference is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = open(activity);
        assertEquals("Notification actions", shadowOf(dialog).getTitle().toString());
        assertEquals(0, spinner(dialog, ViewIds.firstActionSpinner).getSelectedItemPosition());
        assertEquals(2, spinner(dialog, ViewIds.secondActionSpinner).getSelectedItemPosition());
        Spinner third = spinner(dialog, ViewIds.thirdActionSpinner);
        assertEquals("Mark as read", third.getSelectedItem());
        // Each spinner lists eight entries; the saved list below shows that position 2 is Call, 4
        // is Mark as read and 7 is None.
        assertEquals(8, third.getCount());

        spinner(dialog, ViewIds.firstActionSpinner).setSelection(4);
        spinner(dialog, ViewIds.secondActionSpinner).setSelection(2);
        third.setSelection(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The choice is saved only after the looper runs; positions 4, 2 and 7 give READ, CALL and
        // EMPTY.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(NotificationAction.READ, NotificationAction.CALL, NotificationAction.EMPTY),
                AppSettings.INSTANCE.getNotificationActions());

        AlertDialog reopened = open(activity);
        assertEquals("Mark as read", spinner(reopened, ViewIds.firstActionSpinner).getSelectedItem());
        assertEquals("Call", spinner(reopened, ViewIds.secondActionSpinner).getSelectedItem());
        assertEquals("None", spinner(reopened, ViewIds.thirdActionSpinner).getSelectedItem());
        spinner(reopened, ViewIds.firstActionSpinner).setSelection(0);
        // Cancel must discard the change to the first slot, leaving the saved list as it was
        // confirmed.
        reopened.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(NotificationAction.READ, AppSettings.INSTANCE.getNotificationActions().get(0));

        SmsReceivedReceiverTest.deliver("15550100", "Hello there");
        Notification.Action[] actions = shadowOf(activity.getSystemService(NotificationManager.class))
                .getNotification(9934).actions;
        // The EMPTY slot yields no action, so only two remain, in slot order.
        assertEquals(2, actions.length);
        assertEquals("Mark as read", actions[0].title.toString());
        assertEquals("Call", actions[1].title.toString());
    }
}
