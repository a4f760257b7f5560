/*
 * Invisible activity that sets driving mode from the boolean extra, defaulting to enabled, and
 * finishes at once. Both overridePendingTransition(0, 0) calls suppress the open and close
 * animations.
 */
package xyz.fenvaria.messenger.activity;

import app.resources.StringIds;

import android.app.Activity;
import android.os.Bundle;

import settings.AppSettings;

public final class EnableDrivingModeActivity extends Activity {

    public static final Companion companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        boolean enable = getIntent().getBooleanExtra("extra_enable_driving_mode", true);
        AppSettings.INSTANCE.setDrivingMode(this, getString(StringIds.drivingMode), enable);
        finish();
        overridePendingTransition(0, 0);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
