/*
 * EnableDrivingModeActivity works as a trampoline: on create it stores its
 * extra_enable_driving_mode value in AppPrefs under the drivingMode key and finishes without
 * showing anything. Only create() is run, since the activity has already finished before it would
 * start.
 */
package xyz.fenvaria.messenger.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPrefs;
import app.resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class EnableDrivingModeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trampolineStoresTheFlagAndCloses() {
        Intent off = new Intent(app, EnableDrivingModeActivity.class).putExtra("extra_enable_driving_mode", false);
        EnableDrivingModeActivity activity = Robolectric.buildActivity(EnableDrivingModeActivity.class, off).create().get();
        assertTrue(activity.isFinishing());
        // The default of true means that reading false proves the activity wrote false.
        assertFalse(AppPrefs.get(app).getBoolean(app.getString(StringIds.drivingMode), true));

        // Without the extra the flag is stored as true; the opposite default below proves that
        // this write happened.
        Robolectric.buildActivity(EnableDrivingModeActivity.class, new Intent(app, EnableDrivingModeActivity.class)).create();
        assertTrue(AppPrefs.get(app).getBoolean(app.getString(StringIds.drivingMode), false));
    }
}
