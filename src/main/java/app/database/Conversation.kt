/*
 * Holds one conversation row and the schema of its table. getCreateStatement defines the
 * conversation table, and fromCursor fills the fields in place from whatever columns a query
 * returned. The four colour columns go into the ColorPalette held in colors, and the integer flag
 * columns become booleans.
 */
package app.database

import android.database.Cursor
import app.colors.ColorPalette

/** A conversation row. */
class Conversation : Table {
    var id: Long = 0
    var title: String? = null
    var snippet: String? = null
    var timestamp: Long = 0
    /**
     * Each instance owns its palette, and fromCursor writes the four colour columns into it rather
     * than replacing it.
     */
    var colors = ColorPalette()
    var imageUri: String? = null
    var phoneNumbers: String? = null
    var isMuted = false
    var isPrivateNotifications = false
    var ringtone: String? = null
    var ledColor = 0
    var isPinned = false
    var isUnread = false
    var isOutgoing = false

    /**
     * The conversation table has no index beyond its primary key.
     */
    override fun getIndexes(): Array<String> = arrayOf()

    override fun getCreateStatement(): String =
        "create table if not exists conversation (_id integer primary key, title text not null, snippet text, timestamp integer not null, color integer not null, color_dark integer not null, color_light integer not null, color_accent integer not null, image_uri text, phone_numbers text not null, muted integer not null, private_notifications integer not null, ringtone text, led_color integer not null, pinned integer not null, read integer not null, outgoing integer not null);"

    /**
     * Fields whose column is absent from the cursor keep their current values, so a fresh instance
     * keeps its defaults and a reused one keeps old data.
     */
    fun fromCursor(cursor: Cursor) {
        // Columns are matched by name; unknown ones are skipped.
        for (i in 0 until cursor.columnCount) {
            when (cursor.getColumnName(i)) {
                "_id" -> id = cursor.getLong(i)
                "title" -> title = cursor.getString(i)
                "snippet" -> snippet = cursor.getString(i)
                "timestamp" -> timestamp = cursor.getLong(i)
                "color" -> colors.color = cursor.getInt(i)
                "color_dark" -> colors.colorDark = cursor.getInt(i)
                "color_light" -> colors.colorLight = cursor.getInt(i)
                "color_accent" -> colors.colorAccent = cursor.getInt(i)
                "image_uri" -> imageUri = cursor.getString(i)
                "phone_numbers" -> phoneNumbers = cursor.getString(i)
                "muted" -> isMuted = cursor.getInt(i) == 1
                "private_notifications" -> isPrivateNotifications = cursor.getInt(i) == 1
                "ringtone" -> ringtone = cursor.getString(i)
                "led_color" -> ledColor = cursor.getInt(i)
                "pinned" -> isPinned = cursor.getInt(i) == 1
                "read" -> isUnread = cursor.getInt(i) == 0
                "outgoing" -> isOutgoing = cursor.getInt(i) == 1
            }
        }
    }
}
