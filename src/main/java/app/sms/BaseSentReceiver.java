/*
 * Handles a message-send broadcast. onReceive reads the result code once and passes it first to
 * handleResultAsync, which updates message types through DataSource, and then to the subclass's
 * handleResult. Because of this order, handleResult runs after the stored types already reflect
 * the result.
 */
package app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.DataSource;
import app.database.Message;

/**
 * Receives the result of sending a message: handleResultAsync records it on the message named by
 * the intent's message_id, or on each of its message_ids (the rows an MMS carries), then
 * handleResult does what the kind of message needs.
 */
public abstract class BaseSentReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_MESSAGE_IDS = "message_ids";

    @Override
    public void onReceive(Context context, Intent intent) {
        int resultCode = getResultCode();
        handleResultAsync(context, intent, resultCode);
        handleResult(context, intent, resultCode);
    }

    public abstract void handleResult(Context context, Intent intent, int resultCode);

    /** Marks the messages sent, or failed for any other result than RESULT_OK. */
    public void handleResultAsync(Context context, Intent intent, int resultCode) {
        long[] messageIds = intent.getLongArrayExtra(EXTRA_MESSAGE_IDS);
        if (messageIds == null) {
            // Without message_ids, the single message_id is wrapped in a one-element array so one
            // loop serves both cases.
            messageIds = new long[]{intent.getLongExtra(EXTRA_MESSAGE_ID, -1L)};
        }
        // Any code other than RESULT_OK, whatever the send error, marks every listed id as an
        // error.
        int type = resultCode == Activity.RESULT_OK ? Message.TYPE_SENT : Message.TYPE_ERROR;
        for (long messageId : messageIds) {
            DataSource.INSTANCE.updateMessageType(context, messageId, type);
        }
    }
}
