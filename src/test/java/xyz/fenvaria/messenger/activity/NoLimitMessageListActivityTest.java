/*
 * Robolectric tests for NoLimitMessageListActivity. One test stores a conversation with its
 * messages through Rows and opens it by a content URI. It then checks that every message reaches
 * the list adapter and that the task description carries the conversation's title and colour. The
 * other test passes an id that has no row and expects the screen to finish. Rows.settle runs after
 * setup so the list is read only once loading is done.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.data.Rows;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class NoLimitMessageListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theConversationInTheUriShowsAllItsMessagesUnderItsTitleAndColour() {
        long conversation = Rows.conversation("Team", 0xFF9C27B0);
        // The loop writes 101 messages with i as the last argument, and the item count asserted
        // below must equal this loop bound.
        for (int i = 0; i < 101; i++) {
            Rows.message(conversation, i % 2, "message " + i, "text/plain", i);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://messenger/conversations/" + conversation))
                .setClass(context, NoLimitMessageListActivity.class);
        NoLimitMessageListActivity activity = Robolectric.buildActivity(NoLimitMessageListActivity.class, intent).setup().get();
        Rows.settle();

        // The RecyclerView is reached as the first child of the container, so this cast holds only
        // while the list is that child.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(ViewIds.messageListContainer)).getChildAt(0);
        assertEquals(101, list.getAdapter().getItemCount());
        // The task description is read from the activity's private field by reflection, so the
        // test sees exactly what the activity set.
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals("Team", task.getLabel());
        assertEquals(0xFF9C27B0, task.getPrimaryColor());
    }

    @Test
    public void anUnknownConversationClosesTheScreen() {
        // Here the id travels as a long extra rather than in the URI, and this test inserts no
        // rows, so 404 matches nothing.
        Intent intent = new Intent(context, NoLimitMessageListActivity.class).putExtra("conversation_id", 404L);
        NoLimitMessageListActivity activity = Robolectric.buildActivity(NoLimitMessageListActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
