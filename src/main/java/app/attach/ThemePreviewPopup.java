/*
 * A 320dp-wide popup appears below an anchor view with a scale-and-fade animation. It adds a
 * dimming view to the anchor's root and holds a carousel of ten preview drawables that starts
 * auto-scrolling 400ms after the popup is shown. show checks that the activity is alive and the
 * anchor has a window token, adds the dim view, positions and shows the window, animates it, and
 * schedules the scroll. dismiss is overridden to play a shrink-and-fade first. Only when that ends
 * does the real PopupWindow dismiss run, after which the dismiss listener removes the dim view,
 * stops the carousel and clears isDismissing.
 */
package app.attach;

import app.core.DisplayUtils;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;


import java.lang.ref.WeakReference;

import xyz.fenvaria.messenger.view.AutoScrollCarouselView;

public final class ThemePreviewPopup extends PopupWindow {
    public static final Companion Companion = new Companion();

    private final Context context;
    private final View anchorView;

    private AutoScrollCarouselView carouselView;
    private View dimBackground;

    /**
     * isDismissing is true from the start of the dismiss animation until the dismiss listener
     * runs. While it is set, repeated dismiss calls, such as taps on the dim view, cannot start a
     * second animation.
     */
    private boolean isDismissing = false;

    public ThemePreviewPopup(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        setUpContent();
    }

    @Override
    public void dismiss() {
        if (isDismissing) return;
        animateDismiss();
    }

    public void show() {
        // The popup does not show if the activity is finishing or destroyed, or if the anchor has
        // no window token because it is not attached to a window.
        if (!ActivityState.isContextAlive(context) || anchorView.getWindowToken() == null) return;

        try {
            showDimBackground();

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            int screenWidth = DisplayUtils.getScreenWidth(context);
            // For the toolbar button, the target x is 48dp in from the right screen edge; for any
            // other anchor it is the anchor's horizontal centre.
            int targetX = anchorView.getId() == ViewIds.theme_toolbar_button
                    ? screenWidth - DisplayUtils.dpToPx(48f)
                    : location[0] + anchorView.getWidth() / 2;

            // The popup's right edge lands 24dp right of the target. For example, with targetX
            // 936, width 960 and dpToPx(24f) equal to 72, xOffset is 936 - 888 = 48, so the popup
            // spans 48 to 1008.
            int xOffset = targetX - (getWidth() - DisplayUtils.dpToPx(24f));
            int yOffset = location[1] + anchorView.getHeight();

            // With NO_GRAVITY, both offsets are measured from the top-left of the anchor's root.
            showAtLocation(anchorView.getRootView(), Gravity.NO_GRAVITY, xOffset, yOffset);

            animateShow();

            // A new handler per show holds the popup only weakly, so a pending scroll does not
            // keep a dismissed popup alive.
            new CarouselScrollHandler(this).scheduleScroll(400);

        } catch (WindowManager.BadTokenException e) {
            // If the window cannot be added, the dim view added just before is removed so no
            // overlay is left behind.
            removeDimBackground();
            e.printStackTrace();
        }
    }

    private void showDimBackground() {
        if (!ActivityState.isContextAlive(context)) return;

        View root = anchorView.getRootView();
        if (!(root instanceof ViewGroup)) return;
        ViewGroup contentRoot = (ViewGroup) root;

        try {
            dimBackground = new View(context);
            dimBackground.setBackgroundColor(Color.parseColor("#80000000"));
            dimBackground.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // Tapping the overlay goes through the overridden dismiss, so it gets the closing
            // animation.
            dimBackground.setOnClickListener(v -> dismiss());

            contentRoot.addView(dimBackground);
            dimBackground.animate().alpha(1f).setDuration(350).start();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The content is scaled from 1 to 0 on both axes and faded out over 250ms. The real dismiss
     * follows only if the activity is still alive when the animation ends.
     */
    private void animateDismiss() {
        isDismissing = true;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(getContentView(), "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(getContentView(), "scaleY", 1f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(getContentView(), "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(250);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ActivityState.isContextAlive(context)) {
                    dismissPopup();
                }
            }
        });
        set.start();
    }

    private void dismissPopup() {
        // PopupWindow.dismiss is called directly because the override returns at once while
        // isDismissing is true.
        super.dismiss();
    }

    private void removeDimBackground() {
        // dimBackground stays null when showDimBackground returned early, for example because the
        // root was not a ViewGroup.
        if (dimBackground == null) return;
        // Any running fade is cancelled before the view is removed from the root.
        dimBackground.animate().cancel();

        View root = anchorView.getRootView();
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).removeView(dimBackground);
        }
    }

    private void setUpContent() {
        LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(LayoutIds.popup_theme_preview, null));
        // This fixed width is what getWidth returns when show computes xOffset.
        setWidth(DisplayUtils.dpToPx(320f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it, which
        // goes through the overridden, animated dismiss.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = getContentView().findViewById(ViewIds.title);
        title.setText(StringIds.theme_preview_title);

        carouselView = getContentView().findViewById(ViewIds.carousel);
        int[] previewIds = {
                DrawableIds.theme_preview_1, DrawableIds.theme_preview_2, DrawableIds.theme_preview_3,
                DrawableIds.theme_preview_4, DrawableIds.theme_preview_5, DrawableIds.theme_preview_6,
                DrawableIds.theme_preview_7, DrawableIds.theme_preview_8, DrawableIds.theme_preview_9,
                DrawableIds.theme_preview_10
        };
        carouselView.setThemePreviewImages(previewIds);

        // The listener runs after the real dismiss and resets isDismissing, so the popup can be
        // shown and dismissed again.
        setOnDismissListener(() -> {
            removeDimBackground();
            carouselView.stopAutoScroll();
            isDismissing = false;
        });
    }

    private void animateShow() {
        // The animation is posted so that the content view has been laid out and getWidth returns
        // its real width.
        getContentView().post(() -> {
            if (!ActivityState.isContextAlive(context)) return;

            // The pivot sits at the top edge, 30dp in from the right, so the popup grows from near
            // its top-right corner. At density 3 and a width of 960, pivotX is 960 - 90 = 870.
            getContentView().setPivotX(getContentView().getWidth()
                    - context.getResources().getDisplayMetrics().density * 30f);
            getContentView().setPivotY(0f);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(getContentView(), "scaleX", 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(getContentView(), "scaleY", 0f, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(getContentView(), "alpha", 0f, 1f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, alpha);
            set.setDuration(350);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new PopupShowListener(this));
            set.start();
        });
    }

    private static final class CarouselScrollHandler extends Handler {
        private final WeakReference<ThemePreviewPopup> popupRef;

        public CarouselScrollHandler(ThemePreviewPopup popup) {
            super(Looper.getMainLooper());
            this.popupRef = new WeakReference<>(popup);
        }

        public final void scheduleScroll(long delayMillis) {
            postDelayed(() -> {
                ThemePreviewPopup popup = popupRef.get();
                // During the delay the popup may have been collected or dismissed, or its activity
                // finished; any of these skips the scroll.
                if (popup != null && popup.isShowing() && ActivityState.isContextAlive(popup.context)) {
                    popup.carouselView.startAutoScroll();
                }
            }, delayMillis);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
