package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.database.DatabaseHelper;

import static org.robolectric.Shadows.shadowOf;

/** Conversations, messages and picture files for the screens' tests. */
public final class Rows {
    private Rows() {}

    private static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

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
        values.put("read", 1);
        try (SQLiteDatabase db = db()) {
            return db.insert("message", null, values);
        }
    }

    /** A small PNG in the app's cache, as a file uri. */
    public static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** A screen that keeps the selection mode it starts. */
    public static class Host extends AppCompatActivity {
        public ActionMode mode;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            this.mode = mode;
        }
    }

    /** The fragment on a screen of its own, as the main screen hosts its pages. */
    public static Host show(Fragment fragment) {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    /** Runs what the screen has posted for the next 300 ms, its layout passes included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
