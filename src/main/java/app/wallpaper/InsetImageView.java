package app.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DisplayUtils;

public class InsetImageView extends AppCompatImageView {
    public InsetImageView(Context context) {
        this(context, null);
    }

    @Override // android.view.View
    public void layout(int left, int top, int right, int bottom) {
        // The bottom edge reaches the navigation bar's height further down, so the image also fills
        // the space behind the bar.
        super.layout(left, top, right, DisplayUtils.getNavigationBarHeight(getContext()) + bottom);
    }

    public InsetImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InsetImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
