/*
 * Rebuilds an incoming SMS from its parts and drops it when the blacklist matches. Otherwise it
 * stores it as an unread received message in the sender's conversation, then calls
 * Notifier.update.
 */
package xyz.fenvaria.messenger.shared.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.core.PhoneNumberFormatter
import app.data.DataSource
import app.database.Message
import notification.Notifier

/**
 * The default SMS app's receiver of incoming SMS (SMS_DELIVER): stores the message and notifies it,
 * unless its sender is a blacklisted number or its text holds a blacklisted phrase.
 */
class SmsReceivedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (parts.isNullOrEmpty()) return
        val address = parts[0].displayOriginatingAddress
        // A long message arrives as several parts. Their bodies are joined in order, with null
        // ones as empty.
        val body = parts.joinToString("") { it.displayMessageBody ?: "" }
        val number = PhoneNumberFormatter.normalize(address)
        if (DataSource.getBlacklists(context).any {
                // A blacklisted number must equal the normalized sender exactly. A phrase matches
                // anywhere in the body, ignoring case, so "promo" blocks "PROMO today".
                it.phoneNumber == number || it.phrase?.let { phrase -> body.contains(phrase, true) } == true
            }) return
        val conversationId = DataSource.findOrCreateConversation(context, address)
        DataSource.insertMessage(context, conversationId, body, Message.TYPE_RECEIVED, false, address)
        Notifier.update(context, true)
    }
}
