/*
 * Checks deleting from MediaGridActivity: two pictures in one conversation, a long press on the
 * first to select it, then the selection bar's Delete action. Afterwards the grid shows one item,
 * the deleted message is gone from the database and the other one is kept. Rows.settle is called
 * after each step, so the grid and the selection bar have updated before the next lookup.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DataSource;
import app.data.Rows;
import app.holders.MediaViewHolder;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MediaGridActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The first view under root that shows the text, as the selection bar shows its actions. */
    private static View withText(View root, String text) {
        // contentEquals compares with any CharSequence, so styled text matches too; the search is
        // depth-first and returns the first match found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing in this subtree matches, so the search goes on with the next sibling.
        return null;
    }

    @Test
    public void deletingTheSelectedPictureRemovesItFromTheGridAndTheConversation() throws Exception {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        long first = Rows.message(conversation, 0, Rows.picture("a.png"), "image/png", 1000L);
        long second = Rows.message(conversation, 1, Rows.picture("b.png"), "image/png", 2000L);
        Intent intent = new Intent(context, MediaGridActivity.class).putExtra("conversation_id", conversation);
        MediaGridActivity activity = Robolectric.buildActivity(MediaGridActivity.class, intent).setup().get();
        Rows.settle();
        // The grid is the first child of the fragment container.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(ViewIds.fragmentContainer)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((MediaViewHolder) grid.findViewHolderForAdapterPosition(0)).getImageView().performLongClick();
        // The long press starts selection with the item at position 0, which is the first picture,
        // as the database asserts below show.
        Rows.settle();
        // The selection bar's actions are text views, so Delete is found by its label anywhere in
        // the window.
        withText(activity.getWindow().getDecorView(), "Delete").performClick();
        Rows.settle();

        // One of the two grid items is left, and the database asserts show it is the second
        // message.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(DataSource.INSTANCE.getMessage(context, first));
        assertNotNull(DataSource.INSTANCE.getMessage(context, second));
    }
}
