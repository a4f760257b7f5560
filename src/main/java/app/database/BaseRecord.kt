/*
 * A row's own id and the id of the conversation it belongs to.
 */
package app.database

/** A row that belongs to one conversation. */
open class BaseRecord {
    var id: Long = 0
    var conversationId: Long = 0

    fun chatKey(): Long = conversationId
}
