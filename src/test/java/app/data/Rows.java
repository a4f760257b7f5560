/*
 * Static helpers shared by the screen tests. They write conversation and message rows through a
 * fresh DatabaseHelper connection per call, make small PNG files in the cache dir, and drive
 * Robolectric's main looper and shadowed SmsManager. assertMmsSentWith ties these together: it
 * reads the PDU handed to SmsManager, checks it against the picture bytes and stored rows, fires
 * the sent intent, then polls until the receiver marks the row sent. show and settle host a
 * fragment in Host and run its posted work.
 */
package app.data;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import app.database.DatabaseHelper;
import app.database.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, messages and picture files for the screens' tests. */
public final class Rows {
    private Rows() {}

    /**
     * Each call makes a new helper and connection. Callers close it with try-with-resources, so
     * none stays open between helpers.
     */
    private static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * One color fills all four color columns, and the row starts read, unmuted and unpinned.
     * Returns the new rowid, or -1 if SQLite rejects the insert.
     */
    public static long conversation(String title, int color) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("timestamp", 1L);
        values.put("color", color);
        values.put("color_dark", color);
        values.put("color_light", color);
        values.put("color_accent", color);
        values.put("phone_numbers", "+15550100");
        values.put("muted", 0);
        values.put("private_notifications", 0);
        values.put("led_color", 0);
        values.put("pinned", 0);
        values.put("read", 1);
        values.put("outgoing", 0);
        try (SQLiteDatabase db = db()) {
            return db.insert("conversation", null, values);
        }
    }

    /** type 0 is a received message, 1 a sent one. */
    public static long message(long conversationId, int type, String data, String mimeType, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        values.put("type", type);
        values.put("data", data);
        values.put("mime_type", mimeType);
        values.put("timestamp", timestamp);
        // Stored read, so these messages never count toward unread totals.
        values.put("read", 1);
        try (SQLiteDatabase db = db()) {
            return db.insert("message", null, values);
        }
    }

    /** A small PNG in the app's cache, as a file uri. */
    public static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 4x4 bitmap as PNG, a real image file that is enough for the byte
            // matching in assertMmsSentWith.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Reads through the ContentResolver, so it handles both the file uri of a picture and the
     * content uri SmsManager was given.
     */
    private static byte[] read(Uri uri) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /**
     * Counts message rows with this data and type; the assertions expect 0 or 1.
     */
    private static long stored(String picture, int type) {
        try (SQLiteDatabase db = db()) {
            return DatabaseUtils.queryNumEntries(db, "message", "data = ? and type = ?", new String[]{picture, String.valueOf(type)});
        }
    }

    /** FileProvider keeps the roots it first saw in a static map; each test has a data dir of its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The field is private, so reflection is needed. Clearing it makes FileProvider rebuild
        // its roots from the current test's directories on next use.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Checks that the last MMS handed to SmsManager holds the picture (and each of the texts) stored as sending, answers it
     * RESULT_OK as the system does, and that the picture's row turns sent (MmsSentReceiver marks it
     * on a thread of its own).
     */
    public static void assertMmsSentWith(String picture, String... texts) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSmsManager.SendMultimediaMessageParams mms = shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams();
        // ISO-8859-1 maps every byte to exactly one char, so raw bytes can be searched with
        // String.contains and never fail to decode.
        String pdu = new String(read(mms.getContentUri()), StandardCharsets.ISO_8859_1);
        // The picture's bytes must appear whole inside the PDU.
        assertTrue(pdu.contains(new String(read(Uri.parse(picture)), StandardCharsets.ISO_8859_1)));
        for (String text : texts) {
            assertTrue(text, pdu.contains(text));
        }
        // Before the result arrives, exactly one row holds the picture in the sending state.
        assertEquals(1, stored(picture, Message.TYPE_SENDING));

        // Fires the PendingIntent with RESULT_OK as its result code, as the system does after a
        // send.
        mms.getSentIntent().send(app, Activity.RESULT_OK, null);
        // Delivers the broadcast that send queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 250 times at 20 ms, about five seconds. The row is updated off the main
        // looper, so idling the looper cannot wait for it.
        for (int i = 0; i < 250 && stored(picture, Message.TYPE_SENT) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, stored(picture, Message.TYPE_SENT));
    }

    /** A screen that keeps the selection mode it starts. */
    public static class Host extends AppCompatActivity {
        /**
         * Set by onSupportActionModeStarted; null until the fragment starts a selection mode.
         */
        public ActionMode mode;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            this.mode = mode;
        }
    }

    /** The fragment on a screen of its own, as the main screen hosts its pages. */
    public static Host show(Fragment fragment) {
        // setup takes the activity through create, start and resume.
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before settle runs their
        // posted work.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    /** Runs what the screen has posted for the next 300 ms, its layout passes included. */
    public static void settle() {
        // idleFor advances the looper's clock as well, so delayed posts within the 300 ms also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
