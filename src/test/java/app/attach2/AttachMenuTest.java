/*
 * Robolectric tests that drive the compose screen's attach panel through clicks. One test covers
 * the template tab: add, edit, pick into the message and delete, checked against the templates
 * DataSource stores. The other covers the gallery grid: pick, rebind and remove, reading from a
 * fake MediaStore provider. The helpers open the panel, fill the latest dialog's text field and
 * read the list's first row. Every click is followed by a settle, so that queued posts and dialog
 * dismissals finish before the next findViewById.
 */
package app.attach2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.data.DataSource;
import app.database.Template;
import app.holders.MediaViewHolder;
import app.resources.ViewIds;
import xyz.fenvaria.messenger.activity.compose.ComposeActivity;

@RunWith(RobolectricTestRunner.class)
public class AttachMenuTest {

    /** The device's media: two images and a video, as MediaStore gives them. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow requires exactly as many values as there are columns, so the caller's
            // projection must name two columns, taken as the id and then the MIME type; selection,
            // args and order are ignored, so rows always come back as 41, 17, 23.
            MatrixCursor images = new MatrixCursor(projection);
            images.addRow(new Object[]{41L, "image/jpeg"});
            images.addRow(new Object[]{17L, "image/png"});
            images.addRow(new Object[]{23L, "video/mp4"});
            return images;
        }

        /**
         * The remaining operations are inert; the tests only query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Advances the main looper by 300 ms of fake time, running posts and delayed runnables due
     * within that window; anything delayed longer stays pending.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Builds and fully starts a fresh ComposeActivity, opens the attach panel, then switches to
     * the given tab, settling after each click so the next view exists when it is looked up.
     */
    private static ComposeActivity openPanelOn(int tabButton) {
        ComposeActivity activity = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        settle();
        activity.findViewById(ViewIds.attachButton).performClick();
        settle();
        activity.findViewById(tabButton).performClick();
        settle();
        return activity;
    }

    private static AlertDialog latestDialog() {
        // Fails with ClassCastException if the last shown dialog is not the AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Call it only right after the click that opens a text-entry dialog, because it fills and
     * confirms whichever dialog was shown last.
     */
    private static void enterInDialog(String text) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(ViewIds.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static View firstRow(ComposeActivity activity) {
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        // Throws NullPointerException when position 0 isn't laid out, e.g. when the list is empty.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static List<Template> templates() {
        // Reads the stored templates directly, independent of what the list currently shows.
        return DataSource.INSTANCE.getTemplates(RuntimeEnvironment.getApplication());
    }

    @Test
    public void templateAddedEditedPickedIntoTheMessageAndDeleted() {
        ComposeActivity activity = openPanelOn(ViewIds.contactButton);
        activity.findViewById(ViewIds.add_template).performClick();
        enterInDialog("On my way");
        // Only one template exists at this point, so index 0 is the one just added.
        assertEquals("On my way", templates().get(0).getText());

        firstRow(activity).performLongClick();
        // The long press opens a choice dialog whose positive button leads to the edit dialog; the
        // size check below proves the edit replaced the text instead of adding a second template.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        enterInDialog("Running late");
        assertEquals(1, templates().size());
        assertEquals("Running late", templates().get(0).getText());

        // Picking a row copies its text into the message field and closes the panel.
        firstRow(activity).performClick();
        settle();
        assertEquals("Running late", ((EditText) activity.findViewById(ViewIds.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(ViewIds.attachPanel).getVisibility());

        // The panel is reopened on the template tab because picking closed it.
        activity.findViewById(ViewIds.attachButton).performClick();
        settle();
        activity.findViewById(ViewIds.contactButton).performClick();
        settle();
        firstRow(activity).performLongClick();
        // In the long-press dialog the negative button deletes; with no rows left, the empty view
        // shows.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(templates().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.empty_view).getVisibility());
    }

    @Test
    public void galleryImagePickedShowsInThePreviewAndIsRemoved() throws InterruptedException {
        // Registers the fake provider under MediaStore's authority so the grid's queries reach it,
        // and grants read permission before the activity starts.
        Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComposeActivity activity = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        settle();
        activity.findViewById(ViewIds.attachButton).performClick();
        ViewGroup content = activity.findViewById(ViewIds.attachContent);
        // The grid is the first child of the attach content area.
        RecyclerView grid = (RecyclerView) content.getChildAt(0);
        // The grid reads the images on a thread of its own.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        // Three device rows give four items, so one item comes before the media: position 1 is
        // image 41 and position 3 is video 23.
        assertEquals(4, grid.getAdapter().getItemCount());

        MediaViewHolder first = (MediaViewHolder) grid.findViewHolderForAdapterPosition(1);
        first.getImageView().performClick();
        ViewGroup previews = activity.findViewById(ViewIds.attachmentPreviews);
        assertEquals(1, previews.getChildCount());
        assertEquals(Uri.parse("content://media/external/images/media/41"), first.getUri());
        View preview = previews.getChildAt(0);
        assertNotNull(preview.findViewById(ViewIds.thumbnail));
        assertEquals(View.VISIBLE, preview.findViewById(ViewIds.cropButton).getVisibility());
        // Bound again, as a recycled holder is, the picked image keeps its overlay and the video
        // its play icon and its own uri.
        grid.getAdapter().bindViewHolder(first, 1);
        assertEquals(View.VISIBLE, first.getSelectionOverlay().getVisibility());
        MediaViewHolder video = (MediaViewHolder) grid.findViewHolderForAdapterPosition(3);
        grid.getAdapter().bindViewHolder(video, 3);
        assertEquals(View.VISIBLE, video.getPlayIcon().getVisibility());
        assertEquals(Uri.parse("content://media/external/video/media/23"), video.getUri());

        // Deleting the only preview leaves the previews row empty.
        preview.findViewById(ViewIds.deleteButton).performClick();
        assertEquals(0, previews.getChildCount());
    }
}
