/*
 * Lists exactly the private-notification conversations that the base list hides.
 */
package app.fragments

import app.database.Conversation

/** The locked page: the conversations whose notifications are private. */
class HomeFragment : ConversationListFragment() {
    override fun shows(conversation: Conversation): Boolean = conversation.isPrivateNotifications
}
