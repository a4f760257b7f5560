/*
 * Posts actions to one Handler on the main looper, made when the class loads; each action runs on
 * the main thread once delayMillis has passed.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/** Runs an action on the main thread after a delay. */
public final class DelayedRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DelayedRunner() {}

    public static void postDelayed(Runnable action, long delayMillis) {
        MAIN.postDelayed(action, delayMillis);
    }
}
