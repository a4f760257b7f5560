package xyz.fenvaria.messenger.view.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionsPreferenceTest {

    /** A settings screen holding only the preference. */
    public static class Host extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getFragmentManager().beginTransaction().add(android.R.id.content, new Screen()).commitNow();
        }
    }

    public static class Screen extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            NotificationActionsPreference preference = new NotificationActionsPreference(getActivity());
            preference.setTitle("Notification actions");
            screen.addPreference(preference);
            setPreferenceScreen(screen);
        }
    }

    @Test
    public void tapShowsTheThreeSlotsInSpinners() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = host.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Notification actions", shadowOf(dialog).getTitle().toString());
        assertEquals(0, ((Spinner) dialog.findViewById(ViewIds.firstActionSpinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) dialog.findViewById(ViewIds.secondActionSpinner)).getSelectedItemPosition());
        Spinner third = dialog.findViewById(ViewIds.thirdActionSpinner);
        assertEquals("Mark as read", third.getSelectedItem());
        assertEquals(8, third.getCount());
    }
}
