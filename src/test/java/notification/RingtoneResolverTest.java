/*
 * Checks how RingtoneResolver picks a conversation's notification sound from the conversation's
 * own setting, the app-wide ringtone kept in AppSettings, and the system default. Robolectric's
 * media player can only play sources that have registered media info, so the two content URIs
 * registered before each test count as playable and every other URI does not. The steps inside the
 * test depend on their order, since each one changes the shared AppSettings ringtone.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RingtoneResolverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RingtoneResolver resolver = new RingtoneResolver(app);

    @Before
    public void playable() {
        // Without registered media info the shadow player cannot open a source, which is why the
        // file URI below is treated as unplayable.
        for (String uri : new String[] {"content://media/internal/audio/media/7", "content://media/internal/audio/media/9"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo());
        }
    }

    @Test
    public void conversationSoundFallsBackToTheAppsAndThenToTheSystemDefault() {
        // No own sound: the app-wide one, the system notification sound unless the user picked another.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, resolver.getNotificationSound(null));
        AppSettings.INSTANCE.setRingtone(app, "content://media/internal/audio/media/7");
        // "default" is handled like null: both fall through to the app-wide ringtone.
        assertEquals("content://media/internal/audio/media/7", resolver.getNotificationSound("default").toString());
        // The app-wide sound set to silence gives none.
        AppSettings.INSTANCE.setRingtone(app, "");
        assertNull(resolver.getNotificationSound(null));

        // An own sound that cannot be played (a file) becomes the system default; silent is none.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                resolver.getNotificationSound("file:///sdcard/tone.mp3"));
        // "silent" gives no sound at all, not a fallback.
        assertNull(resolver.getNotificationSound("silent"));
        // A playable own sound is returned unchanged, even though the app-wide ringtone is still
        // set to silence at this point.
        assertEquals("content://media/internal/audio/media/9", resolver.getNotificationSound("content://media/internal/audio/media/9").toString());
    }
}
