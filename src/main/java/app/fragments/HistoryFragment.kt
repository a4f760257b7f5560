/*
 * Lists only conversations that are read and do not have private notifications.
 */
package app.fragments

import app.database.Conversation

/** Conversations already read, the most recent first. */
class HistoryFragment : ConversationListFragment() {
    override fun shows(conversation: Conversation): Boolean = !conversation.isUnread && !conversation.isPrivateNotifications
}
