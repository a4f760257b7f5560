/*
 * Checks that ScheduledMessageChecker.checkDuplicates removes scheduled messages repeated with the
 * same display_name, media_path and timestamp. Rows go straight into SQLite through
 * DatabaseHelper. The checker then runs, and DataSource reads back what is left.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.data.DataSource;
import app.database.DatabaseHelper;
import app.database.ScheduledMessage;

@RunWith(RobolectricTestRunner.class)
public class ScheduledMessageCheckerTest {

    @Test
    public void duplicatesAreRemovedAndTheFirstOfEachKept() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Rows one, two and four match exactly. Row three differs only in timestamp. With rowids
        // starting at 1 in an empty table, the first of each group is id 1 and id 3.
        String[][] rows = {{"5550100", "Lunch?", "1000"}, {"5550100", "Lunch?", "1000"},
                {"5550100", "Lunch?", "2000"}, {"5550100", "Lunch?", "1000"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("display_name", row[0]);
            values.put("media_path", row[1]);
            values.put("mime_type", "text/plain");
            values.put("timestamp", Long.parseLong(row[2]));
            values.put("repeat_type", 0);
            db.insert("scheduled_message", null, values);
        }

        ScheduledMessageChecker.INSTANCE.checkDuplicates(context);

        List<ScheduledMessage> left = DataSource.INSTANCE.getScheduledMessages(context);
        // Four rows minus the two repeats of row one leaves two.
        assertEquals(2, left.size());
        // The survivors are expected in ascending id order.
        assertEquals(1L, left.get(0).getId());
        assertEquals(3L, left.get(1).getId());
    }
}
