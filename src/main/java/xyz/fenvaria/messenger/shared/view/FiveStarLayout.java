/*
 * Lets one gesture rate across a row of child views. onInterceptTouchEvent leaves taps with the
 * children but takes over once the finger moves horizontally past the touch slop. onTouchEvent
 * then maps the finger's x to a child index through positionAt. downX and dragging carry state
 * between the two handlers across the gesture.
 */
package xyz.fenvaria.messenger.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A row of star views. A tap on a star reaches the star itself; a drag across the row (or a tap
 * between stars) is reported to the OnMoveListener with the zero-based position of the star under
 * the finger.
 */
public class FiveStarLayout extends LinearLayout {

    public interface OnMoveListener {
        /** The finger left the row over the star at position. */
        void onUp(int position);

        /**
         * The finger is over the star at position, offset (0 to 1) across it; moving is true once
         * the finger has travelled past the touch slop.
         */
        void onMove(boolean moving, int position, float offset);
    }

    private final int touchSlop;
    private OnMoveListener onMoveListener;
    private float downX;
    private boolean dragging;

    public FiveStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // With a slop of 16 px and a down at x 100, a move to 110 stays with the child, while
            // a move to 120 makes dragging true and the row takes the rest of the gesture.
            dragging = Math.abs(event.getX() - downX) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = positionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Returning true on down keeps the remaining events of a touch that no child took,
                // such as one between stars.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - downX) > touchSlop;
                if (onMoveListener != null) {
                    View star = getChildAt(position);
                    // Fraction across the star under the finger, clamped to 0–1: left 200, width
                    // 80 and x 260 give 0.75. The width floor of 1 avoids dividing by zero.
                    float offset = (event.getX() - star.getLeft()) / Math.max(1, star.getWidth());
                    onMoveListener.onMove(dragging, position, Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (onMoveListener != null) {
                    onMoveListener.onUp(position);
                }
                return true;
            default:
                // Cancel and other actions end the drag without reporting onUp.
                dragging = false;
                return true;
        }
    }

    /** The star whose span holds x; left of the first star is 0, right of the last the last. */
    private int positionAt(float x) {
        int last = getChildCount() - 1;
        for (int i = 0; i < last; i++) {
            // A point in the gap after star i lies left of the next star's right edge, so it
            // belongs to that next star. With rights 80, 160, 240, 320, x 170 gives 2.
            if (x < getChildAt(i).getRight()) {
                return i;
            }
        }
        return Math.max(0, last);
    }
}
