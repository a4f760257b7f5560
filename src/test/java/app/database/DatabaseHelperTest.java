/*
 * Checks the schema the app builds on first use and that BlacklistTable.fromCursor maps a
 * blacklist row. Both tests let DataSource create the database, open the file by path, work with
 * plain SQLite, and close it before asserting.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.data.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** The data source the app opened at start creates the database on its first read. */
    private SQLiteDatabase openAppDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The read itself is what makes DataSource create messenger.db. The result is not needed.
        DataSource.INSTANCE.getTemplates(context);
        // A separate read-write connection on the same file, which the test must close.
        return SQLiteDatabase.openDatabase(context.getDatabasePath("messenger.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Test
    public void freshInstallCreatesEveryTableAndIndex() {
        SQLiteDatabase db = openAppDatabase();
        Set<String> names = new HashSet<>();
        // sqlite_master lists every table and index by name.
        try (Cursor cursor = db.rawQuery("select name from sqlite_master where type in ('table', 'index')", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        db.close();
        // Includes the two conversation_id indexes on draft and message.
        for (String name : new String[] {"conversation", "message", "template", "scheduled_message", "auto_reply",
                "blacklist", "draft", "folder", "conversation_id_draft_index", "conversation_id_message_index"}) {
            assertTrue(name + " in " + names, names.contains(name));
        }
    }

    @Test
    public void blacklistRowReadsBackThroughFromCursor() {
        SQLiteDatabase db = openAppDatabase();
        ContentValues values = new ContentValues();
        values.put("phone_number", "+15550100");
        // Only phone_number is set, so phrase is expected to read back as null.
        long id = db.insert("blacklist", null, values);

        BlacklistTable entry = new BlacklistTable();
        try (Cursor cursor = db.query("blacklist", null, "_id = ?", new String[] {String.valueOf(id)}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // fromCursor reads the row the cursor is on, which is why moveToFirst has to succeed
            // first.
            entry.fromCursor(cursor);
        }
        db.close();
        assertEquals(id, entry.getId());
        assertEquals("+15550100", entry.getPhoneNumber());
        assertNull(entry.getPhrase());
    }
}
