/*
 * Handles a sent SMS's result by broadcasting ACTION_MESSAGE_SENT; setPackage limits that
 * broadcast to receivers in this app.
 */
package xyz.fenvaria.messenger.shared.receiver

import android.content.Context
import android.content.Intent
import app.sms.BaseSentReceiver

/** Receives the result of a sent SMS; it ends like an MMS's, through onMessageSent. */
class SmsSentReceiver : BaseSentReceiver() {
    override fun handleResult(context: Context, intent: Intent, resultCode: Int) {
        // The result code is not read, so success and failure end the same way here.
        onMessageSent(context)
    }

    companion object {
        const val ACTION_MESSAGE_SENT = "xyz.fenvaria.messenger.MESSAGE_SENT"

        /** Tells the app's open screens, within the app only, that a message has its result. */
        fun onMessageSent(context: Context) {
            context.sendBroadcast(Intent(ACTION_MESSAGE_SENT).setPackage(context.packageName))
        }
    }
}
