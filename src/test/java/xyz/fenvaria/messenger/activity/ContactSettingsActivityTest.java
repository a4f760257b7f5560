/*
 * Opens ContactSettingsActivity for a conversation row made through Rows, turns on pinned and
 * muted, and presses back. The test checks that back both writes the two flags to the database,
 * read back through DataSource, and starts MessengerActivity on the same conversation before
 * finishing. The settings are read back only after back is pressed, because that is when they are
 * saved.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DataSource;
import app.data.Rows;
import app.database.Conversation;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ContactSettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backSavesTheSettingsAndReopensTheMainScreenOnTheConversation() {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        // The activity finds its conversation only through this extra.
        Intent intent = new Intent(context, ContactSettingsActivity.class).putExtra("conversation_id", conversation);
        ContactSettingsActivity activity = Robolectric.buildActivity(ContactSettingsActivity.class, intent).setup().get();
        // Called after setup, so whatever the activity loads has arrived before the toggles are
        // clicked.
        Rows.settle();

        activity.findViewById(ViewIds.settingPinned).performClick();
        activity.findViewById(ViewIds.settingMuted).performClick();
        // The flags are written on back rather than on each click, so the database is read only
        // after this call.
        activity.onBackPressed();

        Conversation saved = DataSource.INSTANCE.getConversation(context, conversation);
        assertTrue(saved.isPinned());
        assertTrue(saved.isMuted());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessengerActivity.class.getName(), main.getComponent().getClassName());
        // A default of -1 separates a missing extra from any real row id.
        assertEquals(conversation, main.getLongExtra("conversation_id", -1L));
        assertTrue(activity.isFinishing());
    }
}
