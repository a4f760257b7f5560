/*
 * Checks the sent-result receivers. An MMS sent broadcast with RESULT_OK turns a sending message
 * into a sent one and broadcasts ACTION_MESSAGE_SENT. An SMS sent broadcast carrying a generic
 * failure marks the message as an error. sendResult delivers an ordered broadcast with the result
 * code as its initial code, which is how the system reports send results.
 */
package xyz.fenvaria.messenger.shared.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DataSource;
import app.database.Message;
import app.sms.BaseSentReceiver;

@RunWith(RobolectricTestRunner.class)
public class MmsSentReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private long sendingMessage() {
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(app, "+15550100");
        // Inserts a message in the sending state; its returned id is what the broadcast carries.
        return DataSource.INSTANCE.insertMessage(app, conversationId, "Photo", Message.TYPE_SENDING, true, null);
    }

    /** The sent broadcast as the system sends it: ordered, carrying the result code. */
    private void sendResult(Class<?> receiver, long messageId, int resultCode) {
        Intent intent = new Intent(app, receiver).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId);
        // Passing resultCode as the ordered broadcast's initial code lets the receiver read it
        // with getResultCode.
        app.sendOrderedBroadcast(intent, null, null, null, resultCode, null, null);
        // Idling runs the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mmsResultMarksTheMessageSentAndTellsTheApp() throws InterruptedException {
        long messageId = sendingMessage();
        sendResult(MmsSentReceiver.class, messageId, Activity.RESULT_OK);

        // The MMS update can land after idle returns, so the test polls in 20 ms steps for up to 5
        // seconds before asserting.
        long deadline = System.currentTimeMillis() + 5000;
        while (DataSource.INSTANCE.getMessage(app, messageId).getType() != Message.TYPE_SENT
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(Message.TYPE_SENT, DataSource.INSTANCE.getMessage(app, messageId).getType());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(it -> SmsSentReceiver.ACTION_MESSAGE_SENT.equals(it.getAction())));
    }

    @Test
    public void failedSmsIsMarkedAsAnError() {
        long messageId = sendingMessage();
        sendResult(SmsSentReceiver.class, messageId, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        // No polling is needed here: the SMS receiver has updated the message by the time idle
        // returns.
        assertEquals(Message.TYPE_ERROR, DataSource.INSTANCE.getMessage(app, messageId).getType());
    }
}
