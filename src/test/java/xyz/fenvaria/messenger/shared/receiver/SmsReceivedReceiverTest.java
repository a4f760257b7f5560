/*
 * Exercises the SMS receiving path under Robolectric: deliverPdu hand-encodes a GSM SMS-DELIVER
 * PDU, deliver broadcasts it as the system would and runs the main looper, and each test then
 * reads the database through DataSource and the summary notification, id 9934, through the shadow
 * NotificationManager. The PDU marks the sender as international, so a number passed as "15550100"
 * is seen and stored as "+15550100", the form every lookup here uses.
 */
package xyz.fenvaria.messenger.shared.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.data.DataSource;
import app.database.BlacklistTable;
import xyz.fenvaria.messenger.activity.notification.MarshmallowReplyActivity;
import xyz.fenvaria.messenger.shared.service.NotificationDismissedReceiver;
import xyz.fenvaria.messenger.shared.service.ReplyService;

@RunWith(RobolectricTestRunner.class)
public class SmsReceivedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A GSM SMS-DELIVER PDU from an international number, its text in UCS-2. */
    static byte[] deliverPdu(String digits, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // Counts digits, not octets: "15550100" gives 8 though it packs into 4.
        out.write(digits.length());
        out.write(0x91);
        // Two digits per octet, low nibble first: "15550100" becomes 0x51 0x55 0x10 0x00; an odd
        // count pads with 0xF, so "123" gives 0x21 0xF3. Only the digits 0 to 9 encode correctly.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0x00);
        // Data coding scheme for UCS-2, matching the UTF-16BE text below.
        out.write(0x08);
        byte[] timestamp = {0x42, 0x10, 0x10, 0, 0, 0, 0};
        out.write(timestamp, 0, timestamp.length);
        // Two octets per character, so "Hello there" gives a user data length of 22; one PDU
        // carries at most 140 octets, so bodies must stay within 70 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** Hands the app an SMS from the number, as the system does to the default SMS app. */
    public static void deliver(String digits, String body) {
        // "pdus" holds one byte array per PDU and "format" names their encoding, "3gpp" for GSM,
        // as in the platform's own SMS_DELIVER broadcast.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[] {deliverPdu(digits, body)})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast is only queued; idling the main looper runs the receiver and the work it
        // posts, so storage and the notification are done before deliver returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Null when no notification with this id is showing, as the blacklist test expects.
     */
    private Notification summary() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(9934);
    }

    @Test
    public void incomingSmsIsStoredAndSummarised() {
        deliver("15550100", "Hello there");
        deliver("15550100", "Are you home?");

        Notification notification = summary();
        assertEquals("New messages in 1 conversation", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("+15550100", notification.extras.getString(Notification.EXTRA_TEXT));
        CharSequence[] rows = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("+15550100 Hello there", rows[0].toString());
        assertEquals("+15550100 Are you home?", rows[1].toString());

        assertEquals(NotificationDismissedReceiver.class.getName(),
                shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());
        Intent reply = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(MarshmallowReplyActivity.class.getName(), reply.getComponent().getClassName());
        // Run after delivery, this finds the receiver's conversation rather than creating one, so
        // the ids match only if the address was stored with its plus.
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(app, "+15550100");
        assertEquals(conversationId, reply.getLongExtra(ReplyService.EXTRA_CONVERSATION_ID, -1L));
    }

    @Test
    public void privateConversationShowsTheMaskedTitleOnly() {
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(app, "+15550199");
        // Marks the conversation private directly in messenger.db, bypassing DataSource; the row
        // must exist first, hence findOrCreateConversation above.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("messenger.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("private_notifications", 1);
        db.update("conversation", values, "_id = ?", new String[] {String.valueOf(conversationId)});
        db.close();

        deliver("15550199", "The secret");

        Notification notification = summary();
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TEXT));
        CharSequence[] rows = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("New message", rows[0].toString());
        assertFalse(Arrays.toString(rows), Arrays.toString(rows).contains("secret"));
    }

    @Test
    public void blacklistedNumberOrPhraseIsNeitherStoredNorNotified() {
        BlacklistTable number = new BlacklistTable();
        number.setPhoneNumber("+15550111");
        DataSource.INSTANCE.insertBlacklist(app, number);
        BlacklistTable phrase = new BlacklistTable();
        phrase.setPhrase("free prize");
        DataSource.INSTANCE.insertBlacklist(app, phrase);

        deliver("15550111", "Hello there");
        // Only the body holds the phrase, in upper case, so phrase matching ignores case and drops
        // the message before any conversation is made.
        deliver("15550122", "Claim your FREE PRIZE now");

        assertEquals(0, DataSource.INSTANCE.getMessages(app).getCount());
        assertEquals(0, DataSource.INSTANCE.getConversations(app).size());
        assertNull(summary());
    }

    @Test
    public void notificationActionsReplyCallAndMarkRead() throws PendingIntent.CanceledException {
        deliver("15550100", "Hello there");
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(app, "+15550100");

        Notification.Action[] actions = summary().actions;
        assertEquals(3, actions.length);
        assertEquals("Reply", actions[0].title.toString());
        assertEquals("Call", actions[1].title.toString());
        assertEquals("Mark as read", actions[2].title.toString());

        // Reply and Call start activities, which are recorded at once and taken off Robolectric's
        // list one per getNextStartedActivity call.
        actions[0].actionIntent.send();
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(MarshmallowReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(conversationId, reply.getLongExtra(ReplyService.EXTRA_CONVERSATION_ID, -1L));

        actions[1].actionIntent.send();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("+15550100", call.getData().getSchemeSpecificPart());

        actions[2].actionIntent.send();
        // Unlike the first two actions, mark as read takes effect only after the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, DataSource.INSTANCE.getMessages(app).getCount());
        assertFalse(DataSource.INSTANCE.getConversation(app, conversationId).isUnread());
        assertNull(summary());
    }
}
