/*
 * Hands a tapped conversation to whatever listens for conversation taps.
 */
package app.listeners

import app.database.Conversation

fun interface ConversationClickListener {
    fun onConversationClicked(conversation: Conversation)
}
