/*
 * Creates the schema on the first open. Each table object supplies its create statement and its
 * index statements, and they run in list order, each table before its own indexes. The file name
 * and schema version 1 are fixed here.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the app's database, creating every table and index on a fresh install. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "messenger.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        val tables = arrayOf(
            Conversation(), Message(), Template(), ScheduledMessage(),
            AutoReplyTable(), BlacklistTable(), DraftTable(), FolderTable()
        )
        for (table in tables) {
            db.execSQL(table.createStatement)
            // Indexes run after their table's create statement because each index names a table
            // that must already exist.
            table.indexes.forEach { db.execSQL(it) }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
