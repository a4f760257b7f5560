/*
 * Converts sizes for layout code. dpToPx uses the system's display density rather than a
 * context's. The bar heights come from the platform's own dimension resources, looked up by name,
 * and are 0 on a device without them.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

/** Screen metrics: dp to pixels at the display's density, and the system bars' heights. */
public final class DisplayUtils {
    private DisplayUtils() {}

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
