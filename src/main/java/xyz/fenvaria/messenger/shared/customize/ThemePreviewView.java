/*
 * Shows how a theme will look by applying it to a ready-made preview layout: the wallpaper (a
 * looping video or a static bitmap), three toolbar icons, both message bubbles, the shared font,
 * and the compose bar's icons and background. onFinishInflate must run before setTheme, because
 * setTheme works only through the child views it looks up. Each choice between a custom and a
 * default look sets the same properties in both of its branches, so calling setTheme again for
 * another theme replaces what the earlier theme set instead of leaving parts of it behind.
 */
package xyz.fenvaria.messenger.shared.customize;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ColorUtils;
import app.core.DisplayUtils;
import app.core.DrawableFactory;
import app.core.DrawableUtils;
import app.core.ThemeHelper;

import app.resources.BoolIds;

import app.theme.Theme;
import app.theme.ThemeConfig;

import xyz.fenvaria.messenger.shared.view.VideoView;

public class ThemePreviewView extends ConstraintLayout {

    /**
     * These fields are null until onFinishInflate fills them from the inflated children, and they
     * stay public so callers can reach the preview's parts directly.
     */
    public TextView incomingBubble;
    public TextView outgoingBubble;
    public TextView titleText;
    public ImageView iconFirst;
    public ImageView iconSecond;
    public ImageView iconThird;
    public TextView composeHint;
    public ImageView attachmentIcon;
    public ImageView emojiIcon;
    public ImageView wallpaperImage;
    public VideoView wallpaperVideo;

    public ThemePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup needs a child with that id in the layout; if one is missing, its field stays
        // null and setTheme then fails with a NullPointerException when it touches that view.
        incomingBubble = findViewById(ViewIds.incomingBubble);
        outgoingBubble = findViewById(ViewIds.outgoingBubble);
        titleText = findViewById(ViewIds.titleText);
        iconFirst = findViewById(ViewIds.iconFirst);
        iconSecond = findViewById(ViewIds.iconSecond);
        iconThird = findViewById(ViewIds.iconThird);
        composeHint = findViewById(ViewIds.composeHint);
        attachmentIcon = findViewById(ViewIds.attachmentIcon);
        emojiIcon = findViewById(ViewIds.emojiIcon);
        wallpaperImage = findViewById(ViewIds.wallpaperImage);
        wallpaperVideo = findViewById(ViewIds.wallpaperVideo);
    }

    /**
     * The video wallpaper is used only when the theme's wallpaper is live and video wallpapers are
     * not turned off in ThemeConfig; in every other case the static bitmap is shown.
     */
    public void setTheme(final Theme theme) {
        if (theme.wallpaper.isLive() && !ThemeConfig.INSTANCE.isVideoWallpaperDisabled()) {
            wallpaperImage.setVisibility(GONE);
            wallpaperVideo.setVisibility(VISIBLE);

            // The video is read from the app's own raw resources, addressed as an android.resource
            // URI made of the package name and the wallpaper's resource name.
            wallpaperVideo.setVideoURI(Uri.parse("android.resource://" +
                    getContext().getPackageName() + "/" + theme.wallpaper.getResourceName()));
            wallpaperVideo.setLooping(true);
            // Of the callbacks, only onError does any work; it reaches the theme because the
            // parameter is final and the anonymous class captures it.
            wallpaperVideo.setPlayListener(new VideoView.VideoPlayListener() {
                @Override
                public void onPrepared() { }

                @Override
                public void onInfo(int what, int extra) { }

                @Override
                public void onError(int what, int extra) {
                    // fall back to the static wallpaper when the video can't be played
                    wallpaperImage.setVisibility(VISIBLE);
                    wallpaperVideo.setVisibility(GONE);
                    wallpaperImage.setImageBitmap(theme.wallpaper.getBitmap());
                }

                @Override
                public void onCompletion() { }
            });

            wallpaperVideo.start();
        } else {
            wallpaperImage.setVisibility(VISIBLE);
            wallpaperVideo.setVisibility(GONE);
            wallpaperImage.setImageBitmap(theme.wallpaper.getBitmap());
        }

        // Custom icon art is drawn in its own colours, so its tint is cleared; without that, a
        // tint set by an earlier default theme would stay on the new icons. The default icons are
        // tinted with the theme's primary colour instead.
        if (theme.hasCustomIcons()) {
            iconFirst.setImageResource(theme.iconSet.firstIconRes);
            iconSecond.setImageResource(theme.iconSet.secondIconRes);
            iconThird.setImageResource(theme.iconSet.thirdIconRes);
            iconFirst.setImageTintList(null);
            iconSecond.setImageTintList(null);
            iconThird.setImageTintList(null);
        } else {
            iconFirst.setImageResource(DrawableIds.defaultIconFirst);
            iconSecond.setImageResource(DrawableIds.defaultIconSecond);
            iconThird.setImageResource(DrawableIds.defaultIconThird);
            iconFirst.setImageTintList(ColorStateList.valueOf(theme.colors.primaryColor));
            iconSecond.setImageTintList(ColorStateList.valueOf(theme.colors.primaryColor));
            iconThird.setImageTintList(ColorStateList.valueOf(theme.colors.primaryColor));
        }

        titleText.setTextColor(theme.colors.primaryColor);

        incomingBubble.setBackgroundResource(theme.receivedBubbleRes);
        outgoingBubble.setBackgroundResource(theme.sentBubbleRes);
        incomingBubble.setTextColor(theme.colors.receivedTextColor);
        outgoingBubble.setTextColor(theme.colors.sentTextColor);
        composeHint.setTextColor(theme.isDark ? 0xb2ffffff : 0x8c000000);

        // The typeface is loaded once and then shared by all four text views.
        Typeface typeface = ThemeHelper.loadTypeface(getContext(), theme.font);
        incomingBubble.setTypeface(typeface);
        outgoingBubble.setTypeface(typeface);
        composeHint.setTypeface(typeface);
        titleText.setTypeface(typeface);

        // This branch and the default one below both set the image, tint, scale type and
        // background of the attachment icon. The custom branch crops the art to fill the view,
        // while the default centres a small glyph on a rounded background.
        if (theme.hasCustomIcons()) {
            attachmentIcon.setImageResource(theme.iconSet.attachmentIconRes);
            attachmentIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            attachmentIcon.setImageTintList(null);
            // Custom icons draw on their own, without the rounded backgrounds of a default theme
            // shown here before.
            attachmentIcon.setBackground(null);
            emojiIcon.setBackground(null);
            emojiIcon.setImageResource(theme.iconSet.emojiIconRes);
            emojiIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // When this flag is true, the icon set's compose background is cast to
            // NinePatchDrawable. That resource must therefore be a nine-patch, or the cast throws.
            if (getContext().getResources().getBoolean(BoolIds.useNinePatchBackground)) {
                NinePatchDrawable drawable = (NinePatchDrawable) getResources().getDrawable(theme.iconSet.composeBackgroundRes);
                composeHint.setBackground(DrawableUtils.INSTANCE.applyAlpha(drawable, 0.5f));
            } else {
                // With the flag off, a custom icon set gets the same left-to-right gradient with
                // 15 dp corners as a default theme.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, theme.colors.composeGradientColors);
                gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(15f));
                composeHint.setBackground(gradientDrawable);
            }
        } else {
            // Both the attachment and emoji backgrounds are rounded by 15 dp and take their
            // colours from the theme. CENTER keeps each glyph at its own size inside that
            // background.
            attachmentIcon.setImageResource(DrawableIds.defaultAttachmentIcon);
            attachmentIcon.setImageTintList(ColorStateList.valueOf(theme.colors.attachmentTintColor));
            attachmentIcon.setBackground(DrawableFactory.createRoundedDrawable(
                    theme.colors.attachmentBackgroundColor, DisplayUtils.dpToPx(15f), false));
            attachmentIcon.setScaleType(ImageView.ScaleType.CENTER);
            emojiIcon.setImageResource(DrawableIds.defaultEmojiIcon);
            emojiIcon.setBackground(DrawableFactory.createRoundedDrawable(
                    theme.colors.emojiBackgroundColor, DisplayUtils.dpToPx(15f), false));
            emojiIcon.setScaleType(ImageView.ScaleType.CENTER);

            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, theme.colors.composeGradientColors);
            drawable.setCornerRadius(DisplayUtils.dpToPx(15f));
            composeHint.setBackground(drawable);
        }

        // These calls run after either branch, so the compose colours come from the theme whether
        // its icons are custom or default. The hint colour is the text colour passed through
        // adjustAlpha with a factor of 0.7.
        composeHint.setTextColor(theme.colors.composeTextColor);
        composeHint.setHintTextColor(ColorUtils.INSTANCE.adjustAlpha(theme.colors.composeTextColor, 0.7f));
    }
}
