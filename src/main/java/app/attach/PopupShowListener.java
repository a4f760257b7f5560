/*
 * Makes the theme preview popup's indicator view visible when the popup's show animation starts.
 */
package app.attach;

import app.resources.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupShowListener extends AnimatorListenerAdapter {
    final ThemePreviewPopup popup;

    PopupShowListener(ThemePreviewPopup themePreviewPopup) {
        this.popup = themePreviewPopup;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A null animator throws here, before the indicator is touched.
        Intrinsics.checkNotNullParameter(animator, "animation");
        super.onAnimationStart(animator);
        View dot = this.popup.getContentView().findViewById(ViewIds.preview_indicator);

        dot.setVisibility(View.VISIBLE);
    }
}
