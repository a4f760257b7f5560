package xyz.fenvaria.messenger.shared.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.telephony.SmsManager
import app.data.DataSource
import app.database.Message2
import app.sms.BaseSentReceiver
import xyz.fenvaria.messenger.shared.receiver.SmsSentReceiver

/**
 * Sends replies. As a service it answers the default SMS app's quick response to a call
 * (RESPOND_VIA_MESSAGE: the recipients in the smsto: data, the text in EXTRA_TEXT).
 */
class ReplyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val recipients = intent?.data?.schemeSpecificPart
        val text = intent?.getStringExtra(Intent.EXTRA_TEXT)
        if (!recipients.isNullOrEmpty() && !text.isNullOrEmpty()) {
            send(this, DataSource.findOrCreateConversation(this, recipients), recipients, text)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    /** The extra that names the conversation to reply to. */
    object extras {
        @JvmStatic
        fun key(): String = "conversation_id"
    }

    companion object {
        /** Stores the text as the conversation's outgoing message and sends it to each number; SmsSentReceiver records the result. */
        @JvmStatic
        fun send(context: Context, conversationId: Long, phoneNumbers: String, text: String) {
            val messageId = DataSource.insertMessage(context, conversationId, text, Message2.TYPE_SENDING, true, null)
            val sentIntent = Intent(context, SmsSentReceiver::class.java).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId)
            val sent = PendingIntent.getBroadcast(context, messageId.toInt(), sentIntent, PendingIntent.FLAG_IMMUTABLE)
            for (number in phoneNumbers.split(",")) {
                SmsManager.getDefault().sendTextMessage(number.trim(), null, text, sent, null)
            }
        }
    }
}
