/*
 * Shows a theme's wallpaper preview as a single image loaded with Glide from a remote URL. For a
 * live wallpaper, a static WebP preview loads first, and a listener then swaps in an animated GIF.
 * Both file names are the preview base URL followed by the theme name and a fixed suffix.
 */
package xyz.fenvaria.messenger.shared.customize;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import app.core.UrlProvider;

import app.theme.Theme;
import app.theme.ThemeConfig;

public class ThemePreviewViewSmall extends ConstraintLayout {

    /**
     * The wallpaper image view, found in onFinishInflate. It is public because
     * ThemePreviewViewSmallWallpaperListener reaches it through this view.
     */
    public ImageView wallpaperPreview;

    public ThemePreviewViewSmall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemePreviewViewSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        wallpaperPreview = findViewById(ViewIds.wallpaperImage);
    }

    /**
     * Until a load finishes, the placeholder drawable is shown, and the error drawable replaces it
     * if the load fails. For a theme named "ocean", the URLs end in ocean_wallpaper_preview.webp
     * and ocean_wallpaper_preview.gif.
     */
    public void setTheme(final Theme theme) {
        if (theme.wallpaper.isLive() && !ThemeConfig.INSTANCE.isVideoWallpaperDisabled()) {
            wallpaperPreview.setVisibility(VISIBLE);

            final String webpUrl = UrlProvider.getWallpaperPreviewUrl() + theme.themeName + "_wallpaper_preview.webp";
            final String gifUrl = UrlProvider.getWallpaperPreviewUrl() + theme.themeName + "_wallpaper_preview.gif";

            // The listener gets the GIF URL now but starts that second load only after this WebP
            // request has delivered its image.
            Glide.with(wallpaperPreview)
                    .load(webpUrl)
                    .placeholder(DrawableIds.wallpaperPreviewPlaceholder)
                    .error(DrawableIds.wallpaperPreviewError)
                    .listener(new ThemePreviewViewSmallWallpaperListener(this, gifUrl))
                    .into(wallpaperPreview);
        } else {
            wallpaperPreview.setVisibility(VISIBLE);

            Glide.with(wallpaperPreview)
                    .load(UrlProvider.getWallpaperPreviewUrl() + theme.themeName + "_wallpaper_preview.webp")
                    .placeholder(DrawableIds.wallpaperPreviewPlaceholder)
                    .error(DrawableIds.wallpaperPreviewError)
                    .into(wallpaperPreview);
        }
    }
}
