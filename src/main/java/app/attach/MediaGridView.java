/*
 * Shows the device's images as a grid, with the most recently modified first. The constructor
 * starts a background thread that queries MediaStore for each image's id and MIME type and stores
 * the cursor in a field. It then posts to the constructing thread, where the grid layout and
 * adapter are bound. The detached flag is set when the view leaves its window. It tells that
 * posted step to close the cursor instead of binding it, and onDetachedFromWindow also closes
 * whatever cursor is held.
 */
package app.attach;

import app.adapters.GalleryAdapter;
import app.core.ColorUtils;
import app.core.StreamUtils;
import app.listeners.PickerCallback;
import app.resources.Integers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaGridView extends RecyclerView {
    private final PickerCallback callback;
    private Cursor cursor;
    private boolean detached;

    public MediaGridView(final Context context, PickerCallback callback, int accentColor) {
        super(context);
        this.callback = callback;

        ColorUtils.INSTANCE.tintRecyclerView(this, accentColor);

        // Handler() binds to the current thread's looper, so bindAdapter later runs on the thread
        // that built the view.
        final Handler mainThreadHandler = new Handler();
        final MediaGridView self = this;

        new Thread(() -> queryImages(context, self, mainThreadHandler, accentColor)).start();
    }

    private static final void queryImages(Context context, MediaGridView self, Handler mainHandler, int accentColor) {

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE};

        ContentResolver contentResolver = context.getContentResolver();
        try {
            self.cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (SQLException e) {
            // An SQL failure becomes an empty cursor with no columns, so the grid still binds and
            // shows no items.
            self.cursor = new MatrixCursor(new String[0]);
        }
        // A null result posts nothing, so the view is left with no layout manager or adapter.
        if (self.cursor == null) {
            return;
        }

        mainHandler.post(() -> {
            bindAdapter(self, context, accentColor);
        });
    }

    private static void bindAdapter(MediaGridView self, Context context, int accentColor) {
        // A query that ends after the view has left the window is closed here instead.
        if (self.detached) {
            StreamUtils.closeCursor(self.cursor);
            return;
        }
        // The column count comes from an integer resource, so it can differ by configuration.
        int columnCount = self.getResources().getInteger(Integers.grid_columns);
        self.setLayoutManager(new GridLayoutManager(context, columnCount));
        self.setAdapter(new GalleryAdapter(self.cursor, self.callback, accentColor));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // If the query has not finished yet, the later bindAdapter call sees detached and closes
        // that cursor instead.
        StreamUtils.closeCursor(cursor);
    }


}
