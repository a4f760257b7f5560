package compose

import android.app.PendingIntent
import android.content.Intent
import android.telephony.SmsManager
import android.telephony.SmsMessage
import app.data.DataSource
import app.database.Message2
import app.sms.BaseSentReceiver
import settings.AppSettings
import xyz.fenvaria.messenger.activity.compose.ComposeActivity
import xyz.fenvaria.messenger.shared.receiver.SmsSentReceiver

/**
 * Sends what the screen holds to the number entered: each part is stored in that number's
 * conversation, and the text goes out through the platform's SmsManager (SmsSentReceiver records
 * its result), with a delivery report asked for when delivery reports are on. Attachments would go
 * as MMS, which the app cannot encode: they are stored as not sent.
 */
class ComposePresenter(private val activity: ComposeActivity) {
    private var deliveryEnabled = false

    fun initialize() {
        deliveryEnabled = AppSettings.isEnabled()
    }

    fun setDeliveryEnabled(enabled: Boolean) {
        deliveryEnabled = enabled
    }

    fun send() {
        val address = activity.getHelper().recipientField.text.toString().trim()
        val composer = activity.getFragment()
        val text = composer.getMessage().trim()
        val attachments = composer.getAttachments()
        if (address.isEmpty()) {
            activity.getDialogs().showNoRecipient()
            return
        }
        if (text.isEmpty() && attachments.isEmpty()) {
            activity.getDialogs().showNothingToSend()
            return
        }
        val conversationId = DataSource.findOrCreateConversation(activity, address)
        for ((uri, mimeType) in attachments) {
            DataSource.insertMessage(activity, conversationId, uri.toString(), Message2.TYPE_ERROR, true, null, mimeType)
        }
        if (text.isNotEmpty()) {
            val messageId = DataSource.insertMessage(activity, conversationId, text, Message2.TYPE_SENDING, true, null)
            sendText(address, text, messageId)
        }
        activity.finish()
    }

    @Suppress("DEPRECATION")
    private fun sendText(address: String, text: String, messageId: Long) {
        val smsManager = SmsManager.getDefault()
        val sentIntent = Intent(activity, SmsSentReceiver::class.java).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId)
        val sent = PendingIntent.getBroadcast(activity, messageId.toInt(), sentIntent, PendingIntent.FLAG_IMMUTABLE)
        val delivered = if (deliveryEnabled) {
            val report = Intent(ACTION_DELIVERED).setPackage(activity.packageName).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId)
            PendingIntent.getBroadcast(activity, messageId.toInt(), report, PendingIntent.FLAG_IMMUTABLE)
        } else {
            null
        }
        if (SmsMessage.calculateLength(text, false)[0] > 1) {
            val parts = smsManager.divideMessage(text)
            smsManager.sendMultipartTextMessage(address, null, parts, ArrayList(parts.map { sent }), ArrayList(parts.map { delivered }))
        } else {
            smsManager.sendTextMessage(address, null, text, sent, delivered)
        }
    }

    private companion object {
        const val ACTION_DELIVERED = "xyz.fenvaria.messenger.SMS_DELIVERED"
    }
}
