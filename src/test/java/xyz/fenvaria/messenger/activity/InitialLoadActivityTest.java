package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class InitialLoadActivityTest {

    @Test
    public void firstLoadClearsTheFirstStartAndReturnsToTheMainScreen() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String key = RuntimeEnvironment.getApplication().getString(StringIds.KEY_FIRST_START);
        prefs.edit().putBoolean(key, true).commit();

        InitialLoadActivity activity = Robolectric.buildActivity(InitialLoadActivity.class).setup().get();

        assertFalse(prefs.getBoolean(key, true));
        assertEquals("xyz.fenvaria.messenger.activity.MessengerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
