/*
 * Holds one saved text with its id, the template table's schema without indexes, and fromCursor,
 * which copies the _id and text columns by name and ignores any others.
 */
package app.database

import android.database.Cursor

/** A saved reply text. */
class Template : Table {
    var id: Long = 0
    var text: String? = null

    override fun getIndexes(): Array<String> = arrayOf()

    override fun getCreateStatement(): String =
        "create table if not exists template (_id integer primary key, text text not null);"

    fun fromCursor(cursor: Cursor) {
        for (i in 0 until cursor.columnCount) {
            when (cursor.getColumnName(i)) {
                "_id" -> id = cursor.getLong(i)
                "text" -> text = cursor.getString(i)
            }
        }
    }
}
