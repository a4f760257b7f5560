/*
 * Reads every scheduled message and keeps the first of each identical set, in cursor order. The
 * rest are deleted once the cursor is closed.
 */
package app.core

import android.content.Context
import app.data.DataSource
import app.database.ScheduledMessage

/** Removes the scheduled messages that repeat an earlier one: the same recipients, content and time. */
object ScheduledMessageChecker {
    fun checkDuplicates(context: Context) {
        val cursor = DataSource.getDuplicateCursor(context)
        val seen = HashSet<List<Any?>>()
        val duplicates = ArrayList<Long>()
        try {
            while (cursor.moveToNext()) {
                val message = ScheduledMessage().apply { fromCursor(cursor) }
                // The key lists recipients, mime type, content and time. List equality compares
                // these four values one by one, so a second row with the same four makes add
                // return false.
                if (!seen.add(listOf(message.displayName, message.mimeType, message.mediaPath, message.timestamp))) {
                    duplicates.add(message.id)
                }
            }
        } finally {
            StreamUtils.closeCursor(cursor)
        }
        // The deletes run only after the read has finished, so no rows are removed while the
        // cursor is still walking the table.
        duplicates.forEach { DataSource.deleteScheduledMessage(context, it) }
    }
}
