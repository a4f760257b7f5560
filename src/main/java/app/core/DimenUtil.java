/*
 * Converts sp, dp and px values to whole pixels using a context's display metrics, and yields 0
 * for a null context.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimenUtil {

    public static final DimenUtil INSTANCE = new DimenUtil();

    private DimenUtil() {
    }

    /**
     * Negative values throw even before the null check, and the float result is truncated, so 3dp
     * at density 1.5 gives 4.
     */
    private int applyDimension(Context context, int unit, int value) {
        if (value < 0) {
            throw new IllegalArgumentException("px should not be less than zero");
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, value, dm);
    }

    /**
     * Scales by scaledDensity itself and has no negative check, so -2sp at scaledDensity 2 returns
     * -4.
     */
    public int spToPx(Context context, int sp) {
        if (context == null) {
            return 0;
        }
        float scaledDensity = context.getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity);
    }

    public int dpToPx(Context context, int dp) {
        return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public int getPixels(Context context, int px) {
        return applyDimension(context, TypedValue.COMPLEX_UNIT_PX, px);
    }
}
