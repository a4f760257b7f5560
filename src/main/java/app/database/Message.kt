/*
 * Holds one message row. It takes its id and conversation id from BaseRecord, and it supplies the
 * message table's schema with an index on conversation_id. fromCursor copies the columns it knows,
 * matched by name.
 */
package app.database

import android.database.Cursor

/** A message row: its data is the text, or the uri of its media. */
class Message : BaseRecord(), Table {
    var type = 0
    var data: String? = null
    var timestamp: Long = 0
    var mimeType: String? = null
    var from: String? = null

    companion object {
        /**
         * Stored in the type column and read back unchanged by fromCursor; nothing here checks
         * that a value is one of these four.
         */
        const val TYPE_RECEIVED = 0
        const val TYPE_SENT = 1
        const val TYPE_SENDING = 2
        const val TYPE_ERROR = 3
    }

    /**
     * Both getters return the same data string; whether it is text or a uri depends on mimeType,
     * and the caller must check that.
     */
    val text: String? get() = data
    val uri: String? get() = data

    override fun getIndexes(): Array<String> =
        arrayOf("create index if not exists conversation_id_message_index on message (conversation_id);")

    override fun getCreateStatement(): String =
        "create table if not exists message (_id integer primary key, conversation_id integer not null, type integer not null, data text not null, timestamp integer not null, mime_type text not null, read integer not null, message_from text);"

    /**
     * Columns not listed, such as read, are ignored, and fields whose column is missing keep their
     * current values.
     */
    fun fromCursor(cursor: Cursor) {
        for (i in 0 until cursor.columnCount) {
            when (cursor.getColumnName(i)) {
                "_id" -> id = cursor.getLong(i)
                "conversation_id" -> conversationId = cursor.getLong(i)
                "type" -> type = cursor.getInt(i)
                "data" -> data = cursor.getString(i)
                "timestamp" -> timestamp = cursor.getLong(i)
                "mime_type" -> mimeType = cursor.getString(i)
                "message_from" -> from = cursor.getString(i)
            }
        }
    }
}
