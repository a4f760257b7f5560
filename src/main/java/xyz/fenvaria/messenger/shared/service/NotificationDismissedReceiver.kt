/*
 * Marks messages read in response to a notification action, using
 * ReplyService.EXTRA_CONVERSATION_ID to choose the scope.
 */
package xyz.fenvaria.messenger.shared.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.DataSource
import notification.Notifier

/**
 * Runs when the user swipes the summary away: its messages count as read, so the next one lists only newer ones.
 * With a conversation (the summary's Mark as read), only that one is read, and the summary shows what is left.
 */
class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A value of -1 means the extra is absent. In that case every message is marked read and
        // Notifier.update is not called.
        val conversationId = intent.getLongExtra(ReplyService.EXTRA_CONVERSATION_ID, -1L)
        if (conversationId == -1L) {
            DataSource.readAllMessages(context)
        } else {
            DataSource.readConversation(context, conversationId)
            Notifier.update(context, false)
        }
    }
}
