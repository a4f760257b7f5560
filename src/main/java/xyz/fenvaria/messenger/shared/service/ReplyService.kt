/*
 * Sends every outgoing message of the app. send records each text or attachment as a sending
 * message through DataSource, then hands text alone to SmsManager as SMS, or everything together
 * as one MMS written as a PDU file. sendOrDelay either calls send directly or parks the pieces as
 * scheduled messages, which ScheduledMessageJob later passes back to send. The service itself
 * handles one start intent by sending its text to its recipients and then stopping.
 */
package xyz.fenvaria.messenger.shared.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.telephony.SmsManager
import android.telephony.SmsMessage
import androidx.core.content.FileProvider
import app.data.DataSource
import app.database.Message
import app.sms.BaseSentReceiver
import com.google.android.mms.pdu_alt.CharacterSets
import com.google.android.mms.pdu_alt.EncodedStringValue
import com.google.android.mms.pdu_alt.PduBody
import com.google.android.mms.pdu_alt.PduComposer
import com.google.android.mms.pdu_alt.PduHeaders
import com.google.android.mms.pdu_alt.PduPart
import com.google.android.mms.pdu_alt.SendReq
import settings.AppSettings
import settings.PreferenceStore
import xyz.fenvaria.messenger.shared.receiver.MmsSentReceiver
import xyz.fenvaria.messenger.shared.receiver.SmsSentReceiver
import xyz.fenvaria.messenger.shared.service.jobs.ScheduledMessageJob
import java.io.File

/**
 * Sends replies. As a service it answers the default SMS app's quick response to a call
 * (RESPOND_VIA_MESSAGE: the recipients in the smsto: data, the text in EXTRA_TEXT).
 */
class ReplyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // For smsto:A,B the scheme-specific part is "A,B". That string serves both as the
        // conversation key and as the comma-separated number list.
        val recipients = intent?.data?.schemeSpecificPart
        val text = intent?.getStringExtra(Intent.EXTRA_TEXT)
        if (!recipients.isNullOrEmpty() && !text.isNullOrEmpty()) {
            send(this, DataSource.findOrCreateConversation(this, recipients), recipients, text)
        }
        // The service stops after each start, and START_NOT_STICKY keeps a killed service from
        // being restarted with a null intent.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        /** The extra that names the conversation to reply to. */
        const val EXTRA_CONVERSATION_ID = "conversation_id"

        private const val ACTION_DELIVERED = "xyz.fenvaria.messenger.SMS_DELIVERED"

        /** How long a message waits among the scheduled messages when delayed sending is on. */
        const val DELAYED_SENDING_MILLIS = 5_000L

        /**
         * send, or, with delayed sending on, the text and each attachment stored as scheduled
         * messages due DELAYED_SENDING_MILLIS from now, for ScheduledMessageJob to send then.
         */
        fun sendOrDelay(context: Context, conversationId: Long, phoneNumbers: String, text: String, attachments: Map<Uri, String>) {
            if (!PreferenceStore.isDelayedSendingEnabled()) return send(context, conversationId, phoneNumbers, text, attachments)
            // Every piece gets the same due time. Attachments and text become separate rows, with
            // the text stored under text/plain so ScheduledMessageJob sends it as SMS.
            val due = System.currentTimeMillis() + DELAYED_SENDING_MILLIS
            for ((uri, mimeType) in attachments) DataSource.insertScheduledMessage(context, phoneNumbers, due, mimeType, uri.toString())
            if (text.isNotEmpty()) DataSource.insertScheduledMessage(context, phoneNumbers, due, "text/plain", text)
            // Typed, so Kotlin reads the Java class's Companion field, not its nested class.
            val job: ScheduledMessageJob.Companion = ScheduledMessageJob.Companion
            // A null time schedules the job for the earliest stored message, which now includes
            // the rows just added.
            job.schedule(context, null)
        }

        /**
         * The app's one sending: stores the attachments (uri to mime type) and the text in the
         * conversation as sending and sends them to each of its numbers. Text alone goes as SMS,
         * divided when long, SmsSentReceiver recording its result; with attachments everything goes
         * as one MMS (a web link as a text part), MmsSentReceiver recording it. A delivery report is asked for when delivery
         * reports are on.
         */
        @JvmStatic
        @JvmOverloads
        fun send(context: Context, conversationId: Long, phoneNumbers: String, text: String, attachments: Map<Uri, String> = emptyMap()) {
            // Numbers are split on commas and trimmed, so "A, B" yields A and B.
            val numbers = phoneNumbers.split(",").map { it.trim() }
            // Attachment rows are stored first and the text last, so with no attachments
            // messageIds[0] is the text's id. The MMS path receives all ids so its receiver can
            // update each row.
            val messageIds = attachments.map { (uri, mimeType) ->
                DataSource.insertMessage(context, conversationId, uri.toString(), Message.TYPE_SENDING, true, null, mimeType)
            }.toMutableList()
            if (text.isNotEmpty()) messageIds.add(DataSource.insertMessage(context, conversationId, text, Message.TYPE_SENDING, true, null))
            if (attachments.isEmpty()) sendText(context, numbers, text, messageIds[0]) else sendMms(context, numbers, text, attachments, messageIds.toLongArray())
        }

        @Suppress("DEPRECATION")
        private fun sendText(context: Context, numbers: List<String>, text: String, messageId: Long) {
            val smsManager = SmsManager.getDefault()
            val sentIntent = Intent(context, SmsSentReceiver::class.java).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId)
            // The message id doubles as the request code. PendingIntents that differ only in
            // extras would match and reuse the first one's extras, so distinct codes keep each
            // message's result tied to its own id.
            val sent = PendingIntent.getBroadcast(context, messageId.toInt(), sentIntent, PendingIntent.FLAG_IMMUTABLE)
            val delivered = if (AppSettings.isDeliveryReportsEnabled()) {
                // The delivery intent targets a different receiver than the sent intent, so
                // sharing the request code still yields a separate PendingIntent.
                val report = Intent(ACTION_DELIVERED).setPackage(context.packageName).putExtra(BaseSentReceiver.EXTRA_MESSAGE_ID, messageId)
                PendingIntent.getBroadcast(context, messageId.toInt(), report, PendingIntent.FLAG_IMMUTABLE)
            } else {
                null
            }
            for (number in numbers) {
                // Element 0 of calculateLength is the number of SMS segments the text needs. When
                // it is more than one, the text is divided, and every part carries the same sent
                // and delivery intents.
                if (SmsMessage.calculateLength(text, false)[0] > 1) {
                    val parts = smsManager.divideMessage(text)
                    smsManager.sendMultipartTextMessage(number, null, parts, ArrayList(parts.map { sent }), ArrayList(parts.map { delivered }))
                } else {
                    smsManager.sendTextMessage(number, null, text, sent, delivered)
                }
            }
        }

        /** One MMS to all the numbers, its PDU in a cache file that the app's FileProvider hands to SmsManager. */
        @Suppress("DEPRECATION")
        private fun sendMms(context: Context, numbers: List<String>, text: String, attachments: Map<Uri, String>, messageIds: LongArray) {
            val body = PduBody()
            attachments.entries.forEachIndexed { i, (uri, mimeType) ->
                // A pasted web link is no content the resolver opens: it goes as a text part holding the link.
                body.addPart(if (uri.scheme == "http" || uri.scheme == "https") textPart("part$i", uri.toString())
                    else part("part$i", mimeType, context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }))
            }
            // The typed text follows the attachment parts as one more text part.
            if (text.isNotEmpty()) body.addPart(textPart("text", text))
            val request = SendReq().apply {
                setTo(numbers.map { EncodedStringValue(it) }.toTypedArray())
                setBody(body)
                deliveryReport = if (AppSettings.isDeliveryReportsEnabled()) PduHeaders.VALUE_YES else PduHeaders.VALUE_NO
            }
            // The file is named after the first message id, so different sends write different
            // files.
            val file = File(context.cacheDir, "mms-${messageIds[0]}.pdu")
            file.writeBytes(PduComposer(context, request).make())
            // SmsManager reads the PDU through this content uri, whose authority is the package
            // name plus .fileprovider.
            val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val sentIntent = Intent(context, MmsSentReceiver::class.java).putExtra(BaseSentReceiver.EXTRA_MESSAGE_IDS, messageIds)
            // All ids ride in the extras, and the first id is the request code, for the same
            // PendingIntent matching reason as in sendText.
            val sent = PendingIntent.getBroadcast(context, messageIds[0].toInt(), sentIntent, PendingIntent.FLAG_IMMUTABLE)
            SmsManager.getDefault().sendMultimediaMessage(context, contentUri, null, null, sent)
        }

        /**
         * Kotlin's toByteArray encodes UTF-8, which matches the charset set on the part.
         */
        private fun textPart(name: String, text: String): PduPart =
            part(name, "text/plain", text.toByteArray()).apply { charset = CharacterSets.UTF_8 }

        /**
         * The name serves as the content location and, in angle brackets, as the content id, for
         * example part0 and <part0>.
         */
        private fun part(name: String, mimeType: String, data: ByteArray): PduPart = PduPart().apply {
            contentType = mimeType.toByteArray()
            contentLocation = name.toByteArray()
            contentId = "<$name>".toByteArray()
            this.data = data
        }
    }
}
