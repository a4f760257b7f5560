/*
 * Turns a TextView's shadow on or off depending on whether its text color for the current drawable
 * state is white. The shadow sizes are converted from dp once, when the class loads.
 */
package app.wallpaper;

import android.graphics.Color;
import android.widget.TextView;

import app.core.DisplayUtils;

public abstract class TextShadowHelper {
    /**
     * The same offset is used for x and y, so the shadow sits down and to the right of the glyphs.
     */
    private static int shadowOffset = DisplayUtils.dpToPx(0.7f);
    private static int shadowRadius = DisplayUtils.dpToPx(1.7f);

    // White text gets a faint dark shadow, any other color none.
    public static void applyTextShadow(TextView textView) {
        // If no state matches, the fallback color 0 is returned, and since it is not white the
        // shadow is cleared.
        setShadow(textView, textView.getTextColors().getColorForState(textView.getDrawableState(), 0) == Color.WHITE);
    }

    private static void setShadow(TextView textView, boolean enabled) {
        if (enabled) {
            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, 1073741824);
        } else {
            textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
    }
}
