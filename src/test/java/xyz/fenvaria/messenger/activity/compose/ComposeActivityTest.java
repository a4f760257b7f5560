/*
 * Robolectric tests of ComposeActivity that follow the send path end to end. A recipient and text
 * are typed and send is clicked, then the test checks both the ShadowSmsManager record and the
 * message and conversation rows read through DatabaseHelper. Other tests enter through shared
 * intents, either a picture stream or text passed on by QuickShareActivity. Some toggle delivery
 * reports and delayed sending from the toolbar menu. One follows a delayed message through the
 * scheduled list on SettingsActivity until ScheduledMessageJob sends it. Settings and the
 * SmsManager shadow are shared state, so tests that expect nothing sent clear the last message
 * first.
 */
package xyz.fenvaria.messenger.activity.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import app.data.Rows;
import app.database.DatabaseHelper;
import app.database.Message;
import app.holders.ScheduledMessageViewHolder;
import app.resources.ViewIds;
import settings.AppSettings;
import settings.PreferenceStore;
import xyz.fenvaria.messenger.activity.SettingsActivity;
import xyz.fenvaria.messenger.activity.share.QuickShareActivity;
import xyz.fenvaria.messenger.shared.service.jobs.ScheduledMessageJob;

@RunWith(RobolectricTestRunner.class)
public class ComposeActivityTest {

    /**
     * Idles the main looper after setup so work posted during creation has run before a test
     * touches the views.
     */
    private static ComposeActivity open(Intent intent) {
        ComposeActivity activity = Robolectric.buildActivity(ComposeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills the recipient and message fields and presses send; every sending test goes through
     * this helper.
     */
    private static void write(ComposeActivity activity, String number, String text) {
        ((EditText) activity.findViewById(ViewIds.recipient)).setText(number);
        ((EditText) activity.findViewById(ViewIds.message)).setText(text);
        activity.findViewById(ViewIds.send).performClick();
    }

    /**
     * SmsManager.getDefault gives the shared default instance, so its shadow keeps the last sent
     * message across activities within a test.
     */
    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    private static Menu menu(ComposeActivity activity) {
        return ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu();
    }

    @Test
    public void messageWrittenToANumberIsStoredAndHandedToSmsManager() {
        ComposeActivity activity = open(null);
        write(activity, "5550142", "Running ten minutes late");

        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertEquals("5550142", sent.getDestinationAddress());
        assertEquals("Running ten minutes late", sent.getText());
        // Delivery reports have not been switched on in this test, so no delivery intent is
        // expected, while a sent intent is present.
        assertNull(sent.getDeliveryIntent());
        assertNotNull(sent.getSentIntent());
        // Joining each message to its conversation lets one row give the body, MIME type, the
        // conversation's numbers and snippet, and the message type. A count of 1 confirms that
        // exactly one message was written.
        try (Cursor stored = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "select m.data, m.mime_type, c.phone_numbers, c.snippet, m.type from message m join conversation c"
                        + " on c._id = m.conversation_id", null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("Running ten minutes late", stored.getString(0));
            assertEquals("text/plain", stored.getString(1));
            assertEquals("5550142", stored.getString(2));
            assertEquals("Running ten minutes late", stored.getString(3));
            assertEquals(Message.TYPE_SENDING, stored.getInt(4));
            assertEquals(1, stored.getCount());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedPictureWithAPastedLinkAndTextGoesOutAsOneMmsHoldingAllAndTurnsSent() throws Exception {
        String picture = Rows.picture("shared.png");
        Rows.forgetFileProviderRoots();
        ComposeActivity activity = open(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(picture)));
        // The attach button and then the document button lead to the link input. IME_ACTION_DONE
        // submits the link before the text and number are written.
        activity.findViewById(ViewIds.attachButton).performClick();
        activity.findViewById(ViewIds.documentButton).performClick();
        EditText link = activity.findViewById(ViewIds.input);
        link.setText("https://example.org/menu.pdf");
        link.onEditorAction(EditorInfo.IME_ACTION_DONE);
        write(activity, "5550142", "Tonight's menu");
        // Rows.assertMmsSentWith receives the picture, the text and the link, matching the test's
        // claim that all three go out as one MMS.
        Rows.assertMmsSentWith(picture, "Tonight's menu", "https://example.org/menu.pdf");
    }

    @Test
    public void messageWithoutANumberIsNeitherSentNorStored() {
        // The platform's SmsManager outlives a test; this one starts from nothing sent.
        sms().clearLastSentTextMessageParams();
        ComposeActivity activity = open(null);
        // A recipient of two spaces counts as no number. Nothing reaches SmsManager or the
        // database, a dialog is shown, and the screen stays open.
        write(activity, "  ", "Hello");

        assertNull(sms().getLastSentTextMessageParams());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        try (Cursor stored = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from message", null)) {
            assertEquals(0, stored.getCount());
        }
    }

    @Test
    public void sharedTextArrivesPrefilled() {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(RuntimeEnvironment.getApplication(), QuickShareActivity.class)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Have a look at this");
        QuickShareActivity quickShare = Robolectric.buildActivity(QuickShareActivity.class, share).setup().get();

        // The compose screen is built from the intent QuickShareActivity started, so the shared
        // text travels through that hand-off.
        ComposeActivity activity = open(shadowOf(quickShare).getNextStartedActivity());
        assertEquals("Have a look at this",
                ((EditText) activity.findViewById(ViewIds.message)).getText().toString());
    }

    @Test
    public void bothMenuTogglesPersistAndDeliveryReportsReachTheSend() {
        ComposeActivity activity = open(null);
        // Each menu item flips its setting, so a single call on each turns both on.
        activity.onOptionsItemSelected(menu(activity).findItem(ViewIds.menu_delivery));
        activity.onOptionsItemSelected(menu(activity).findItem(ViewIds.menu_delayed));
        assertTrue(AppSettings.INSTANCE.isDeliveryReportsEnabled());
        assertTrue(PreferenceStore.INSTANCE.isDelayedSendingEnabled());

        // A fresh activity reads the persisted values back into the checked state of its menu
        // items.
        ComposeActivity reopened = open(null);
        assertTrue(menu(reopened).findItem(ViewIds.menu_delivery).isChecked());
        assertTrue(menu(reopened).findItem(ViewIds.menu_delayed).isChecked());

        ComposeActivity third = open(null);
        // A second toggle turns only delayed sending off. Delivery reports stay on, so the send
        // below carries a delivery intent.
        third.onOptionsItemSelected(menu(third).findItem(ViewIds.menu_delayed));
        assertFalse(PreferenceStore.INSTANCE.isDelayedSendingEnabled());
        assertTrue(AppSettings.INSTANCE.isDeliveryReportsEnabled());
        write(third, "5550142", "Got it");
        assertNotNull(sms().getLastSentTextMessageParams().getDeliveryIntent());
    }

    @Test
    public void withDelayedSendingATextWaitsInTheScheduledListUntilTheJobSendsIt() throws InterruptedException {
        sms().clearLastSentTextMessageParams();
        ComposeActivity activity = open(null);
        activity.onOptionsItemSelected(menu(activity).findItem(ViewIds.menu_delayed));
        // With delayed sending on, this send is not handed to SmsManager. Instead it appears in
        // the scheduled list on the advanced settings screen.
        write(activity, "5550142", "Call me back");

        SettingsActivity.Companion.launchAdvanced(activity);
        SettingsActivity advanced = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = advanced.findViewById(ViewIds.scheduledList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Call me back",
                ((ScheduledMessageViewHolder) list.findViewHolderForAdapterPosition(0)).getBodyView().getText().toString());
        assertNull(sms().getLastSentTextMessageParams());

        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The test sleeps for the pending job's minimum latency so that wait has elapsed, then
        // starts the job by hand with a null parameters argument. Only then does the text reach
        // SmsManager.
        Thread.sleep(scheduler.getAllPendingJobs().get(0).getMinLatencyMillis());
        Robolectric.buildService(ScheduledMessageJob.class).create().get().onStartJob(null);
        assertEquals("Call me back", sms().getLastSentTextMessageParams().getText());
    }
}
