/*
 * Holds one scheduled_message row, the SQL that creates its table (with no extra indexes) and
 * fromCursor, which copies the known columns by name. Title and display_name may be null in the
 * table, while mime_type and media_path may not.
 */
package app.database

import android.database.Cursor

/**
 * A scheduled message: sent at its timestamp to the numbers of displayName (comma-separated),
 * repeated by its repeat type (0 = once). mediaPath holds the text, or the media's uri.
 */
class ScheduledMessage : Table {
    var id: Long = 0
    var title: String? = null
    var displayName: String? = null
    var timestamp: Long = 0
    var repeatType = 0
    var mimeType: String? = null
    var mediaPath: String? = null

    override fun getIndexes(): Array<String> = arrayOf()

    override fun getCreateStatement(): String =
        "create table if not exists scheduled_message (_id integer primary key, title text, display_name text, timestamp integer not null, repeat_type integer not null, mime_type text not null, media_path text not null);"

    /**
     * Fills the fields in place; a column missing from the cursor leaves its field as it was, so
     * reusing an instance can keep values from an earlier row.
     */
    fun fromCursor(cursor: Cursor) {
        for (i in 0 until cursor.columnCount) {
            when (cursor.getColumnName(i)) {
                "_id" -> id = cursor.getLong(i)
                "title" -> title = cursor.getString(i)
                "display_name" -> displayName = cursor.getString(i)
                "timestamp" -> timestamp = cursor.getLong(i)
                "repeat_type" -> repeatType = cursor.getInt(i)
                "mime_type" -> mimeType = cursor.getString(i)
                "media_path" -> mediaPath = cursor.getString(i)
            }
        }
    }
}
