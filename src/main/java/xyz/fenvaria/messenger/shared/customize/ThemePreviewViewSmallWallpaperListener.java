/*
 * Chains a second Glide request after the first one. When the static preview has been delivered,
 * it loads the animated GIF into the same view, and the static drawable stays on screen while the
 * GIF loads or if it fails.
 */
package xyz.fenvaria.messenger.shared.customize;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Once the static preview is shown, loads the animated one with the static image as its placeholder.
 */
class ThemePreviewViewSmallWallpaperListener implements RequestListener {

    final ThemePreviewViewSmall view;
    final String gifUrl;

    ThemePreviewViewSmallWallpaperListener(ThemePreviewViewSmall view, String gifUrl) {
        this.view = view;
        this.gifUrl = gifUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure as usual, so the error drawable set on the
        // request is shown.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onDrawableReady(final Drawable resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {

        // The GIF load is posted so that it starts after this callback has returned, since Glide
        // does not allow a new load to begin from inside a request callback. The attachment check
        // skips the load if the view has left the window by then.
        view.wallpaperPreview.post(new Runnable() {
            @Override
            public void run() {
                if (view.isAttachedToWindow()) {
                    try {
                        Glide.with(view.wallpaperPreview)
                                .asGif()
                                .load(gifUrl)
                                .placeholder(resource)
                                .error(resource)
                                .into(view.wallpaperPreview);
                    } catch (IllegalArgumentException e) {
                        // the load can no longer be started for this view; keep the static preview
                    }
                }
            }
        });

        // Returning false lets Glide put the static image into the view itself, which is what
        // keeps it visible until the GIF arrives.
        return false;
    }
}
