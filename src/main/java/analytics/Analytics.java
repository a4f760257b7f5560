package analytics;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * The app's event log. There is no analytics SDK: each event and its parameters are written to
 * android.util.Log under the tag "Analytics", once AnalyticsInitializer has switched it on.
 */
public final class Analytics {
    public static final String TAG = "Analytics";
    private static volatile boolean enabled;

    private Analytics() {}

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logEvent(String event) {
        logEvent(event, Collections.emptyMap());
    }

    public static void logEvent(String event, Map<String, ?> params) {
        if (enabled) {
            Log.i(TAG, params.isEmpty() ? event : event + " " + params);
        }
    }
}
