/*
 * Checks that a plain-text ACTION_SEND addressed to the quick share screen is forwarded to the
 * compose screen with the same action and text, and that the share screen then finishes.
 */
package xyz.fenvaria.messenger.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickShareActivityTest {

    @Test
    public void sharedTextReachesTheNewMessageScreen() {
        // setClass makes the intent explicit, as if the chooser had resolved it to this screen.
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(RuntimeEnvironment.getApplication(), QuickShareActivity.class)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "See you at eight");
        QuickShareActivity activity = Robolectric.buildActivity(QuickShareActivity.class, share).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The compose screen is matched by its class name string, since that class is not imported
        // here.
        assertEquals("xyz.fenvaria.messenger.activity.compose.ComposeActivity",
                started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("See you at eight", started.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
