/*
 * Robolectric tests for SettingsActivity in its two modes. Each run starts from the intent that
 * Companion.launchSettings or launchAdvanced passes to a host activity. One test picks a font size
 * from the settings list dialog and reads it back through AppSettings. The other adds a number to
 * the blacklist through a dialog, checks the stored and listed forms, then deletes it with a tap
 * and a confirmation. The main looper is idled after each action so posted work has run before the
 * assertions.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.core.PhoneNumberFormatter;
import app.data.DataSource;
import app.resources.StringIds;
import app.resources.ViewIds;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Builds a throwaway host and lets the companion start the screen from it. SettingsActivity is
     * then built from the captured intent, so the test runs what the launch methods produce.
     * visible() attaches the window so list rows and dialogs exist.
     */
    private SettingsActivity open(boolean advanced) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (advanced) {
            SettingsActivity.Companion.launchAdvanced(host);
        } else {
            SettingsActivity.Companion.launchSettings(host);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the settings screen's row of the preference whose key is the string keyId. */
    public static void tapPreference(SettingsActivity activity, int keyId) {
        // The preferences live in the PreferenceFragment placed in the fragment container, and its
        // ListView holds one row per preference.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        String key = activity.getString(keyId);
        int position = 0;
        // The search starts at row 0 and stops at the first preference whose key equals the
        // string. The key must be in the list, because nothing stops the index at the adapter's
        // end.
        while (!key.equals(((Preference) list.getAdapter().getItem(position)).getKey())) {
            position++;
        }
        // A null view is passed because the click is dispatched by position and id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void fontSizeChosenOnTheSettingsScreenIsReadByAppSettings() {
        SettingsActivity activity = open(false);

        tapPreference(activity, StringIds.pref_font_size);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Chooses row 3 of the size dialog, which the assertion below expects AppSettings to read
        // as 20.
        dialog.getListView().performItemClick(null, 3, 3);
        // The choice posts the dismiss to the dialog's window, which is never drawn here.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Reading through AppSettings shows that the settings screen and AppSettings share one
        // stored value.
        assertEquals(20f, AppSettings.INSTANCE.getFontSize(), 0f);
    }

    @Test
    public void blacklistEntryAddedIsListedAndDeletedOnATap() {
        SettingsActivity activity = open(true);
        RecyclerView list = activity.findViewById(ViewIds.blacklistList);

        activity.findViewById(ViewIds.blacklistAddButton).performClick();
        androidx.appcompat.app.AlertDialog add = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom slot holds the EditText as its first child.
        FrameLayout custom = add.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("+1 555-010-0199");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The number is typed with spaces and a dash but stored as +15550100199. The list row
        // shows that stored number as PhoneNumberFormatter formats it.
        assertEquals("+15550100199", DataSource.INSTANCE.getBlacklists(activity).get(0).getPhoneNumber());
        assertEquals(1, list.getChildCount());
        assertEquals(PhoneNumberFormatter.INSTANCE.format("+15550100199"), ((TextView) list.getChildAt(0)).getText().toString());

        // Tapping the row opens a confirmation, and its positive button deletes the entry.
        // Afterwards both the data source and the adapter are empty.
        list.getChildAt(0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DataSource.INSTANCE.getBlacklists(activity).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
