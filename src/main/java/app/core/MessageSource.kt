/*
 * The read side that notifications depend on. DataSource implements it over the app database, and
 * the Cursor from getMessages is left open for the caller to close.
 */
package app.core

import android.content.Context
import android.database.Cursor
import app.database.Conversation

/** What notifications read: the unread messages and their conversations. */
interface MessageSource {
    /** Unread messages, oldest first, with their conversation_id, data, mime_type, timestamp and message_from. */
    fun getMessages(context: Context): Cursor

    /**
     * Null when no conversation has that id.
     */
    fun getConversation(context: Context, conversationId: Long): Conversation?
}
