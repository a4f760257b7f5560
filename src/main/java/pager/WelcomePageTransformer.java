/*
 * Scales and fades each page by how far it sits from the position just after the pager's left
 * padding. Pages at that spot stay full size and opaque; the effect grows up to one page width
 * away and stays constant beyond it.
 */
package pager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and dims the pages beside the centred one, so the theme in the middle stands out. The
 * position is measured from the pager's left padding, where the centred page starts.
 */
public final class WelcomePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    private final Context context;

    public WelcomePageTransformer(Context context) {
        this.context = context;
    }

    @Override
    public void transformPage(View page, float position) {
        ViewPager pager = (ViewPager) page.getParent();
        // Padding as a fraction of page width, e.g. 100 px of padding on a 400 px page gives 0.25.
        // Math.max stops an unmeasured page of width 0 from dividing by zero.
        float offset = pager.getPaddingLeft() / (float) Math.max(1, page.getWidth());
        // Clamped to 1, so pages further off look like the nearest neighbours.
        float distance = Math.min(1f, Math.abs(position - offset));
        // E.g. distance 0.5 gives scale 0.925 and alpha 0.8; distance 1 gives 0.85 and 0.6.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
