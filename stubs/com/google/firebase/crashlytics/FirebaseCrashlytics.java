// Stand-in for Firebase Crashlytics, which no registry here serves: it collects and sends nothing.
package com.google.firebase.crashlytics;

/**
 * Lacks the SDK's recording methods, such as recordException and log.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Nothing is collected here, so the switch changes nothing. */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
