/*
 * Uses the View system-UI flags, not window insets, so the bar's height is read from the platform
 * dimension status_bar_height rather than from the window.
 */
package app.core;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Lets an activity draw edge to edge: its content runs under a transparent status bar, whose icons
 * are dark when lightStatusBar is set and light otherwise. Screens offset their top views by
 * getStatusBarHeight().
 */
public final class EdgeToEdgeHelper {

    private EdgeToEdgeHelper() {}

    public static void apply(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays the content out under the status bar, and LAYOUT_STABLE keeps the
        // layout from shifting when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system-UI flag the decor view held, so any flags set earlier are
        // cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** The status bar's height in pixels, read from the system's own dimension. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension, and the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
