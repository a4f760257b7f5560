/*
 * Rebuilds the summary from scratch on each call. It loads the conversations with unread messages
 * and cancels the notification when there are none. Otherwise it turns every message into an HTML
 * row, hands all rows to NotificationBuilder, and may play a sound.
 */
package notification

import android.content.Context
import android.media.RingtoneManager
import android.text.Html
import androidx.core.app.NotificationManagerCompat
import app.data.DataSource
import model.NotificationConversation
import model.NotificationMessage

/** Keeps the summary notification in step with the unread messages. */
object Notifier {
    /**
     * Posts the summary, one row per unread message, or takes it down when none is left. With alert,
     * the newest conversation's sound plays unless it is muted.
     */
    fun update(context: Context, alert: Boolean) {
        val conversations = ConversationLoader(context).loadConversations(DataSource)
        // Cancelling by the shared notification id removes the summary once nothing is unread;
        // returning here skips building and sound.
        if (conversations.isEmpty()) {
            NotificationManagerCompat.from(context).cancel(NotificationSettings.INSTANCE.notificationId)
            return
        }
        // Rows go conversation by conversation in the loader's order; e.g. conversations with 2
        // and 1 messages give 3 rows.
        val rows = conversations.flatMap { conversation -> conversation.messages.map { row(conversation, it) } }
        NotificationBuilder(context).buildSummaryNotification(conversations, rows)
        // The loader's first conversation decides the ringtone and the mute check.
        val newest = conversations.first()
        if (alert && !newest.mute) {
            // Nothing plays when no sound uri comes back or no Ringtone can be made for it.
            RingtoneResolver(context).getNotificationSound(newest.ringtone)?.let {
                RingtoneManager.getRingtone(context, it)?.play()
            }
        }
    }

    /** Private conversations and media show only the title. */
    private fun row(conversation: NotificationConversation, message: NotificationMessage): String {
        // Escaping before the bold tags makes markup in a name show as text; a null title gives an
        // empty bold tag.
        val title = "<b>" + Html.escapeHtml(conversation.title ?: "") + "</b>"
        // Any type other than text/plain, e.g. image/jpeg, gets only the title.
        if (conversation.isPrivateNotification || message.mimeType != "text/plain") return title
        return title + " " + Html.escapeHtml(message.data)
    }
}
