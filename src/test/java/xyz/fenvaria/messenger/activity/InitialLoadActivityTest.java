/*
 * Runs the first start from end to end. A content provider registered under the sms authority
 * plays the phone's SMS store and is filled with three messages over two addresses.
 * MessengerActivity, started with extra_is_first_start, goes on to InitialLoadActivity, which
 * imports the messages, clears the first-start preference and finishes into a new
 * MessengerActivity. That screen then lists one conversation per address, newest first, each
 * showing its latest message, and a tap opens the conversation page.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.conversation.ConversationPage;
import app.data.DataSource;
import app.database.Message;
import app.holders.ConversationViewHolder;
import app.resources.StringIds;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class InitialLoadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's SMS store (content://sms) for the test: a table its queries and inserts go to. */
    public static class SmsStore extends ContentProvider {
        /**
         * In-memory database owned by this provider instance, so nothing carries over between
         * tests.
         */
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only these columns exist, so a query for any other column fails in SQLite.
            db.execSQL("create table sms (_id integer primary key, address text, body text, date integer, read integer, type integer)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The URI is ignored: every query, whatever its path, reads the one table, and
            // selection, arguments and order go straight to SQLite.
            return db.query("sms", columns, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("sms", null, values)));
        }

        /**
         * delete and update change nothing and report zero rows, and getType knows no types.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Inserts through the app's ContentResolver, so the rows go to the registered SmsStore just as
     * the app's own reads do.
     */
    private void sms(String address, String body, long date, int read, int type) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        values.put("type", type);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    @Test
    public void theFirstStartLoadsThePhonesSmsAndTheMainScreenListsThemNewestFirst() {
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.POST_NOTIFICATIONS);
        // Registers SmsStore under the authority of Telephony.Sms.CONTENT_URI, so both these
        // inserts and the app's queries reach it; it must come before the first insert.
        Robolectric.buildContentProvider(SmsStore.class).create("sms");
        // Dates fix the order: Ann's thread ends with the sent message at 3000, later than the
        // parcel message at 2000, so Ann's row comes first. Read 0 marks the parcel message
        // unread.
        sms("+15550001111", "See you at six", 3000L, 1, Telephony.Sms.MESSAGE_TYPE_SENT);
        sms("+15550001111", "Hi, it's Ann", 1000L, 1, Telephony.Sms.MESSAGE_TYPE_INBOX);
        sms("+15550002222", "Parcel at the door", 2000L, 0, Telephony.Sms.MESSAGE_TYPE_INBOX);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String key = app.getString(StringIds.KEY_FIRST_START);
        // commit writes at once, so the flag is stored before the first activity reads it.
        prefs.edit().putBoolean(key, true).commit();

        // This first screen only forwards: its next started activity is the one that loads the
        // messages.
        MessengerActivity first = Robolectric.buildActivity(MessengerActivity.class,
                new Intent(app, MessengerActivity.class).putExtra("extra_is_first_start", true)).setup().get();
        InitialLoadActivity load = Robolectric.buildActivity(InitialLoadActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // The default of true means that reading false proves the load wrote false.
        assertFalse(prefs.getBoolean(key, true));
        assertTrue(load.isFinishing());
        MessengerActivity main = Robolectric.buildActivity(MessengerActivity.class,
                shadowOf(load).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = main.findViewById(ViewIds.recycler_view);
        // Three messages but only two addresses give two conversations.
        assertEquals(2, list.getAdapter().getItemCount());
        ConversationViewHolder ann = (ConversationViewHolder) list.findViewHolderForAdapterPosition(0);
        ConversationViewHolder parcel = (ConversationViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("+15550001111", ann.getTitleView().getText().toString());
        assertEquals("+15550002222", parcel.getTitleView().getText().toString());
        assertEquals("See you at six", ann.getConversation().getSnippet());
        assertEquals(3000L, ann.getConversation().getTimestamp());

        List<String> messages = new ArrayList<>();
        try (Cursor cursor = DataSource.INSTANCE.getMessageCursor(app, ann.getConversation().getId(), false)) {
            while (cursor.moveToNext()) {
                // Each row is flattened into data|type|read|timestamp, so the whole cursor can be
                // compared in one assert.
                messages.add(cursor.getString(cursor.getColumnIndexOrThrow("data")) + "|" + cursor.getInt(cursor.getColumnIndexOrThrow("type"))
                        + "|" + cursor.getInt(cursor.getColumnIndexOrThrow("read")) + "|" + cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
            }
        }
        // The cursor runs oldest first; the inbox message becomes TYPE_RECEIVED and the sent one
        // TYPE_SENT, each keeping its read flag and date.
        assertEquals(Arrays.asList("Hi, it's Ann|" + Message.TYPE_RECEIVED + "|1|1000", "See you at six|" + Message.TYPE_SENT + "|1|3000"), messages);
        // The parcel message was imported with read 0, so its conversation counts as unread.
        assertTrue(parcel.getConversation().isUnread());

        ann.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row replaces the main container with a ConversationPage for that row's
        // conversation.
        assertEquals(ann.getConversation().getId(),
                ((ConversationPage) main.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer)).getConversationId());
    }
}
