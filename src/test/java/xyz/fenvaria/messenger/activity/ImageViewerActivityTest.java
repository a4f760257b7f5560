/*
 * Checks ImageViewerActivity in both of its ways in: a tap on a picture in a conversation page,
 * and an intent carrying only a conversation id. From a tap, the pager holds only the
 * conversation's pictures and opens on the tapped one; saving inserts it into MediaStore under a
 * name built from its message id, and a storage permission denied for good is not asked for again.
 * For a conversation with no media, a snackbar says so, save and share do nothing, and the
 * snackbar's action closes the screen. open() runs setup and then drains the main looper, so the
 * pages or the snackbar are in place before the asserts.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.conversation.ConversationPage;
import app.data.Rows;
import app.holder.MessageViewHolder;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ImageViewerActivity open(Intent intent) {
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aTappedPictureOpensThereAndIsSavedToTheGallery() throws Exception {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        Rows.message(conversation, 0, Rows.picture("first.png"), "image/png", 1000L);
        long second = Rows.message(conversation, 1, Rows.picture("second.png"), "image/png", 2000L);
        Rows.message(conversation, 0, "not a picture", "text/plain", 3000L);
        // The page is shown in a host activity, so the viewer's intent is the next activity
        // started by that host.
        Rows.Host host = Rows.show(ConversationPage.Companion.create(conversation, -1L));
        // The message list is the first child of its container. Adapter position 1 holds the
        // second picture, which is why the viewer opens on pager item 1 and saves that message.
        RecyclerView list = (RecyclerView) ((ViewGroup) host.findViewById(ViewIds.messageListContainer)).getChildAt(0);
        ((MessageViewHolder) list.findViewHolderForAdapterPosition(1)).getItemContainer().performClick();

        ImageViewerActivity activity = open(shadowOf(host).getNextStartedActivity());
        ViewPager pager = activity.findViewById(ViewIds.pager);
        // Only the two image messages become pages; the text message is left out.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // clickMenuItem calls the activity's options item handling directly, without opening the
        // menu.
        shadowOf(activity).clickMenuItem(ViewIds.save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        // The newest insert is the one made by save, so any earlier inserts made during the run do
        // not matter.
        ContentValues saved = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        // The name is built from the message id, e.g. id 2 gives message_2.png.
        assertEquals("message_" + second + ".png", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // The storage permission refused for good is not asked for again.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // No new permission request followed the denial, sent with request code 1.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aConversationWithoutMediaSaysSoAndClosesOnTheSnackbarAction() {
        long conversation = Rows.conversation("Ben", 0xFF4CAF50);
        Rows.message(conversation, 0, "hello", "text/plain", 1000L);

        // Without a tapped message, the viewer loads the conversation's media by its id alone.
        ImageViewerActivity activity = open(new Intent(context, ImageViewerActivity.class).putExtra("conversation_id", conversation));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No pictures or videos in this conversation", text.getText().toString());
        shadowOf(activity).clickMenuItem(ViewIds.save);
        shadowOf(activity).clickMenuItem(ViewIds.share);
        // Neither menu item started anything while there is no media.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The snackbar's views are found by the Material library's own ids.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(activity.isFinishing());
    }
}
