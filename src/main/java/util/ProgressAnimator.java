/*
 * Wraps one ValueAnimator that runs linearly between from and to. Listeners receive this wrapper,
 * and getProgress reads the current animated value. A cancelled run calls onAnimationCancel and,
 * through ValueAnimator, onAnimationEnd after it; the adapter drops that second call, so a
 * listener gets either cancel or end.
 */
package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a progress value from one number to another over a duration, reporting each step. The
 * progress can be moved by hand; moved to the end value, the run ends as if its time were up.
 */
public class ProgressAnimator {

    public interface ProgressListener {
        void onProgress(ProgressAnimator animator);
    }

    public interface AnimationEndListener {
        void onAnimationEnd(ProgressAnimator animator);

        void onAnimationCancel(ProgressAnimator animator);
    }

    private final float from;
    private final float to;
    private final ValueAnimator animator;

    public ProgressAnimator(float from, float to, long durationMillis) {
        this.from = from;
        this.to = to;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(durationMillis);
        // Linear, so elapsed time maps straight to value.
        animator.setInterpolator(new LinearInterpolator());
    }

    public void setProgressListener(ProgressListener listener) {
        // Each call adds another listener rather than replacing one.
        animator.addUpdateListener(animation -> listener.onProgress(this));
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per listener: cancel sets it, so the end call that follows is dropped.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                listener.onAnimationCancel(ProgressAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    listener.onAnimationEnd(ProgressAnimator.this);
                }
            }
        });
    }

    public void start() {
        animator.start();
    }

    public float getProgress() {
        return (float) animator.getAnimatedValue();
    }

    public void setProgress(float progress) {
        if (progress >= to) {
            // Reaching or passing to ends the run, which jumps to the end value and reports a
            // normal end.
            animator.end();
        } else {
            // Otherwise the value maps to a fraction: from 0 and to 100 with progress 25 give
            // 0.25.
            animator.setCurrentFraction((progress - from) / (to - from));
        }
    }
}
