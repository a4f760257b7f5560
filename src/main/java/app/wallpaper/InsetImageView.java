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
        // The bottom edge is forced to top plus the navigation bar height. The view is always that
        // tall, whatever bounds the parent assigns.
        super.layout(left, top, right, DisplayUtils.getNavigationBarHeight(getContext()) + top);
    }

    public InsetImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InsetImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
