/*
 * Exercises DataSource against the app's schema under Robolectric. Templates go through
 * DataSource's own insert, update and delete. The conversation test writes rows directly with
 * DatabaseHelper, then reads them back through DataSource's getters and through the MessageSource
 * cursor that notifications use. insertMessage fills one message row with a fixed sender and
 * returns its rowid, so assertions can match ids.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

import app.core.MessageSource;
import app.database.Conversation;
import app.database.DatabaseHelper;
import app.database.Message;
import app.database.Template;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by both tests; the singleton reads the same database that DatabaseHelper writes.
     */
    private final DataSource source = DataSource.INSTANCE;

    @Test
    public void templateAddedEditedAndDeletedReadsBackAsStored() {
        Template template = new Template();
        template.setText("On my way");
        // insertTemplate must fill in the template's id, because the update and delete below key
        // on template.getId().
        source.insertTemplate(context, template);
        Template other = new Template();
        other.setText("Call you later");
        source.insertTemplate(context, other);

        template.setText("Running late");
        source.updateTemplate(context, template);
        // The edited template stays first, so getTemplates is expected in insertion order whatever
        // the text.
        List<Template> templates = source.getTemplates(context);
        assertEquals(2, templates.size());
        assertEquals(template.getId(), templates.get(0).getId());
        assertEquals("Running late", templates.get(0).getText());
        assertEquals("Call you later", templates.get(1).getText());

        source.deleteTemplate(context, template.getId(), true);
        templates = source.getTemplates(context);
        assertEquals(1, templates.size());
        assertEquals(other.getId(), templates.get(0).getId());
    }

    @Test
    public void conversationWithMessagesReadsBackThroughDataSourceAndMessageSource() {
        // This connection is opened beside DataSource's own, so rows inserted here are visible to
        // its reads.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues conversation = new ContentValues();
        conversation.put("title", "Ann Lee");
        conversation.put("snippet", "See you");
        conversation.put("timestamp", 3000L);
        conversation.put("color", 0xFF2196F3);
        conversation.put("color_dark", 0xFF1976D2);
        conversation.put("color_light", 0xFFBBDEFB);
        conversation.put("color_accent", 0xFFFF4081);
        // The comma-separated list is stored as one string and read back unchanged.
        conversation.put("phone_numbers", "+15550100, +15550101");
        // Integer flags map to booleans: muted 1 reads as isMuted, read 0 as isUnread, pinned 0 as
        // not pinned.
        conversation.put("muted", 1);
        conversation.put("private_notifications", 0);
        conversation.put("led_color", 0xFF00FF00);
        conversation.put("pinned", 0);
        conversation.put("read", 0);
        conversation.put("outgoing", 0);
        long id = db.insert("conversation", null, conversation);
        // The text row is not media, so getMessages below leaves it out. The last row points at id
        // + 1, a conversation with no row of its own.
        long text = insertMessage(db, id, "See you", "text/plain", 3000L, 0);
        long image = insertMessage(db, id, "content://media/1", "image/jpeg", 1000L, 1);
        long video = insertMessage(db, id, "content://media/2", "video/mp4", 2000L, 0);
        long elsewhere = insertMessage(db, id + 1, "content://media/3", "image/png", 500L, 1);

        Conversation read = source.getConversation(context, id);
        assertEquals("Ann Lee", read.getTitle());
        assertEquals(0xFF2196F3, read.getColors().getColor());
        assertEquals(0xFFFF4081, read.getColors().getColorAccent());
        assertEquals("+15550100, +15550101", read.getPhoneNumbers());
        assertTrue(read.isMuted());
        assertTrue(read.isUnread());
        assertFalse(read.isPinned());
        // An id with no conversation row yields null rather than throwing.
        assertNull(source.getConversation(context, id + 5));

        // A conversation's media, oldest first; loadAll holds every conversation's.
        List<Long> media = new ArrayList<>();
        for (Message message : source.getMessages(context, id)) media.add(message.getId());
        // The image at 1000 comes before the video at 2000. The text row and the other
        // conversation's image are excluded.
        assertEquals(List.of(image, video), media);
        // Counts the image, the video and the other conversation's image, three in all; the text
        // row is not among them.
        assertEquals(3, source.loadAll(context).size());
        // chatKey carries the row's conversation_id, here id + 1.
        assertEquals(id + 1, source.getMessage(context, elsewhere).chatKey());
        // For a text message the body is the data column.
        assertEquals("See you", source.getMessageBody(context, text));

        // Notifications read the unread messages with the columns ConversationLoader takes.
        MessageSource messageSource = source;
        try (Cursor cursor = messageSource.getMessages(context)) {
            // Unread rows are the text (3000) and the video (2000); both images were stored with
            // read 1. The video coming first means the cursor runs oldest first.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(video, cursor.getLong(cursor.getColumnIndex("_id")));
            assertEquals(id, cursor.getLong(cursor.getColumnIndex("conversation_id")));
            assertEquals("content://media/2", cursor.getString(cursor.getColumnIndex("data")));
            assertEquals("video/mp4", cursor.getString(cursor.getColumnIndex("mime_type")));
            assertEquals(2000L, cursor.getLong(cursor.getColumnIndex("timestamp")));
            assertEquals("+15550100", cursor.getString(cursor.getColumnIndex("message_from")));
        }

        // After the delete, getMessage returns null and only the image is left as media.
        source.deleteMessage(context, video);
        assertNull(source.getMessage(context, video));
        assertEquals(1, source.getMessages(context, id).size());
        db.close();
    }

    /**
     * Type 0 is a received message, as in Rows.message. message_from is fixed so the cursor check
     * can expect it.
     */
    private static long insertMessage(SQLiteDatabase db, long conversationId, String data, String mimeType, long timestamp, int read) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        values.put("type", 0);
        values.put("data", data);
        values.put("mime_type", mimeType);
        values.put("timestamp", timestamp);
        values.put("read", read);
        values.put("message_from", "+15550100");
        return db.insert("message", null, values);
    }
}
