/*
 * Tests the notification reply popup. With one unread received text that has been notified, typing
 * and sending stores the reply as a sending message, hands it to SmsManager, leaves no unread
 * messages and clears the notification. With a passcode set, the popup finishes on open without
 * filling its title. unreadConversation must run before openReply so that the message and its
 * notification exist.
 */
package xyz.fenvaria.messenger.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.AppPrefs;
import app.data.DataSource;
import app.database.Message;
import app.resources.StringIds;
import app.resources.ViewIds;
import notification.Notifier;
import xyz.fenvaria.messenger.shared.service.ReplyService;

@RunWith(RobolectricTestRunner.class)
public class MarshmallowReplyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A conversation with one unread text, notified, and the popup opened on it as its Reply button does. */
    private ActivityController<MarshmallowReplyActivity> openReply(long conversationId) {
        // Only the conversation id is passed, under the extra the reply service defines.
        Intent intent = new Intent(app, MarshmallowReplyActivity.class).putExtra(ReplyService.EXTRA_CONVERSATION_ID, conversationId);
        return Robolectric.buildActivity(MarshmallowReplyActivity.class, intent).setup();
    }

    private long unreadConversation() {
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(app, "+15550100");
        // Inserts one received message with its unread flag false, from the same number as the
        // conversation.
        DataSource.INSTANCE.insertMessage(app, conversationId, "Lunch?", Message.TYPE_RECEIVED, false, "+15550100");
        // Posts the notification that replying is expected to remove.
        Notifier.INSTANCE.update(app, false);
        return conversationId;
    }

    @Test
    public void replyIsStoredSentAndReadsTheConversation() {
        long conversationId = unreadConversation();
        MarshmallowReplyActivity activity = openReply(conversationId).get();
        // With a single message in the conversation, the messages view shows exactly its body.
        assertEquals("Lunch?", ((TextView) activity.findViewById(ViewIds.replyMessages)).getText().toString());

        ((EditText) activity.findViewById(ViewIds.replyText)).setText("Sure, at noon");
        activity.findViewById(ViewIds.replySend).performClick();
        // Idles so that work the send posts to the main looper finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("Sure, at noon", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("+15550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Id 2 relies on the reply being the second message inserted into this fresh database,
        // after the received one.
        Message reply = DataSource.INSTANCE.getMessage(app, 2L);
        assertEquals("Sure, at noon", reply.getData());
        assertEquals(Message.TYPE_SENDING, reply.getType());
        assertEquals(conversationId, reply.getConversationId());
        // The returned cursor is expected to be empty, meaning the received message no longer
        // counts as unread.
        try (Cursor unread = DataSource.INSTANCE.getMessages(app)) {
            assertEquals(0, unread.getCount());
        }
        // No notification remains under that id after the reply.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9934));
    }

    @Test
    public void passcodeLockClosesThePopupAtOnce() {
        // Storing a passcode under the passcode key makes the popup lock.
        AppPrefs.get(app).putString(app.getString(StringIds.passcodeKey), "1234");
        MarshmallowReplyActivity activity = openReply(unreadConversation()).get();
        assertTrue(activity.isFinishing());
        // The title stays empty, which shows the popup finished before filling it.
        assertEquals("", ((TextView) activity.findViewById(ViewIds.replyTitle)).getText().toString());
    }
}
