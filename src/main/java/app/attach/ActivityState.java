package app.attach;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Any Context that is not an AppCompatActivity, such as the application context, counts as not
 * alive.
 */
public abstract class ActivityState {
    // Only an AppCompatActivity that is neither finishing nor destroyed counts as alive.
    public static final boolean isContextAlive(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            return !(activity.isFinishing() || activity.isDestroyed());
        } else {
            return false;
        }
    }
}
