/*
 * Makes the conversation's message list fragment, whose behaviour comes entirely from
 * ConversationFragment. The companion only packs the conversation id, the message to open at and
 * the limit flag into the arguments.
 */
package messages

import android.os.Bundle
import app.conversation.ConversationFragment
import app.database.Conversation

/** A conversation's message list, as a screen of its own or inside the conversation page. */
class MessageListFragment : ConversationFragment() {
    companion object {
        /** messageId -1 opens at the newest message; limit keeps only the latest messages. */
        fun newInstance(conversation: Conversation, messageId: Long, limit: Boolean) = MessageListFragment().apply {
            arguments = Bundle().apply {
                // Only the id is stored, not the Conversation object itself.
                putLong(ARG_CONVERSATION_ID, conversation.id)
                putLong(ARG_MESSAGE_ID, messageId)
                putBoolean(ARG_LIMIT, limit)
            }
        }
    }
}
