/*
 * Animates alpha on views. fadeIn brings a given view to full opacity after a delay; fadeOut takes
 * the reply container to transparent over 300 ms.
 */
package reply;

import android.app.Activity;
import android.view.View;

import app.resources.ViewIds;

/** Fades the reply popup's card in and out. */
public final class FadeHelper {
    private final Activity activity;

    public FadeHelper(Activity activity) {
        this.activity = activity;
    }

    public void fadeIn(View view, long duration, long delay) {
        // The animation runs from the view's current alpha, so callers lower it first.
        view.animate().alpha(1f).setDuration(duration).setStartDelay(delay);
    }

    public void fadeOut() {
        activity.findViewById(ViewIds.REPLY_CONTAINER).animate().alpha(0f).setDuration(300L);
    }
}
