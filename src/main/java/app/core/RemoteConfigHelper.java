/*
 * Wraps one Firebase Remote Config instance created when the class loads. init sets a one-hour
 * fetch interval and the defaults, then fetches and activates. The getters return whichever values
 * are active when they are called.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.resources.XmlResources;

public abstract class RemoteConfigHelper {
    private static FirebaseRemoteConfig remoteConfig;

    static {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public static String getString(String key) {
        return remoteConfig.getString(key);
    }

    public static void init(Context context) {
        // minimum fetch interval of one hour
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        // Neither this task nor the defaults task is awaited before the fetch starts.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(XmlResources.remoteConfigDefaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            // The Boolean result tells whether the fetched values were activated; a failed task
            // logs nothing.
            if (task.isSuccessful()) {
                Boolean updated = task.getResult();
                Log.d("RemoteConfig", "Config params updated: " + updated);
            }
        });
    }
}
