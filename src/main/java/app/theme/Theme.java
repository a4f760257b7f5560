/*
 * Holds one theme's fixed settings and the colours derived from them. The constructor builds
 * ThemeColors from the Conversation and WallpaperStyle and picks the message bubble drawables from
 * the text colours, so those are settled once the object exists. order, palette and the icon
 * fields stay public and mutable and can be set afterwards. isGradientEnabled, getGradients and
 * getAvatarDrawables read palette on every call, so their answers change once a palette is
 * attached; tintIcon reads ThemeManager's current theme, not this instance.
 */
package app.theme;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.core.graphics.ColorUtils;

import app.resources.DrawableIds;

/**
 * One selectable theme of ThemeManager's registry. themeName is the theme's id as text, which the
 * preview names append to their theme_ prefix. The palette is attached by ThemeManager.getThemes.
 */
public class Theme {
    public final int id;
    /** Place in the theme lists, ascending. */
    public int order;
    public final String name;
    public final String themeName;
    public final boolean isDark;
    public final String font;
    public final WallpaperRef wallpaper;
    public final int[] decorations;
    public final int preview;
    public final int thumbnail;
    /** The conversation list's label colours. */
    public final Conversation labels;
    public final WallpaperStyle style;
    public final ThemeColors colors;
    /** Shown among the first start's themes. */
    public final boolean enabled;
    public ThemePalette palette;
    public final int receivedBubbleRes;
    public final int sentBubbleRes;
    /** No theme of the registry has its own icons, so these stay null and hasCustom* false. */
    public IconSet icons;
    public IconSet iconSet;
    public Icon fabIcon;
    public Icon navigationIcon;

    public Theme(int id, int order, String name, boolean isDark, String font, WallpaperRef wallpaper,
                 int[] decorations, int preview, int thumbnail, Conversation conversation,
                 WallpaperStyle style, boolean enabled) {
        this.id = id;
        this.order = order;
        this.name = name;
        // themeName is derived from id rather than passed in: id 12 gives "12".
        this.themeName = String.valueOf(id);
        this.isDark = isDark;
        this.font = font;
        this.wallpaper = wallpaper;
        this.decorations = decorations;
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.labels = conversation;
        this.style = style;
        // colors gathers the conversation's text colours and the style's accents into one object
        // for the screens.
        this.colors = new ThemeColors(conversation, style);
        this.enabled = enabled;
        // Each bubble is chosen from the text colour drawn on it, separately for received and sent
        // messages.
        this.receivedBubbleRes = bubbleFor(conversation.receivedTextColor);
        this.sentBubbleRes = bubbleFor(conversation.sentTextColor);
    }

    /** A dark bubble under light text, a light one under dark text. */
    private static int bubbleFor(int textColor) {
        // Relative luminance runs from 0 for black to 1 for white: white text 0xFFFFFFFF gives 1.0
        // and the dark bubble, black text gives 0 and the light one. Exactly 0.5 takes the light
        // bubble.
        return ColorUtils.calculateLuminance(textColor) > 0.5 ? DrawableIds.bubbleDark : DrawableIds.bubbleLight;
    }

    public boolean isLight() {
        return !isDark;
    }

    /** Live wallpapers are for premium users. */
    public boolean isPremium() {
        // Follows only the wallpaper's live flag, so a WallpaperRef built with a non-zero raw id
        // counts as premium too.
        return wallpaper.isLive();
    }

    public boolean isGradientEnabled() {
        // False without a palette and also when the palette's gradients array is empty.
        return palette != null && palette.gradients.length > 0;
    }

    public ThemePalette getGradients() {
        // Returns the whole palette, not just its gradients, and null when none is attached.
        return palette;
    }

    /** The palette's avatar images, or the plain avatar for themes without a palette. */
    public int[] getAvatarDrawables() {
        // Without a palette a new one-element array is made on each call; with one, the palette's
        // own array is returned, so writing into it changes the palette.
        return palette != null ? palette.images : new int[]{DrawableIds.avatarDefault};
    }

    public boolean hasCustomIcons() {
        return iconSet != null;
    }

    public boolean hasCustomMenuIcons() {
        return icons != null;
    }

    public boolean hasCustomFab() {
        return fabIcon != null;
    }

    public boolean hasCustomNavIcon() {
        return navigationIcon != null;
    }

    /** Tints a menu item's icon with the current theme's icon colour. */
    public static void tintIcon(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not also recolour other
            // drawables loaded from the same resource.
            icon.mutate().setTint(ThemeManager.getCurrentTheme().colors.iconColor);
        }
    }

    /** A theme's own icons, drawable ids. */
    public static class IconSet {
        public int navigation;
        public int themedIcon;
        public int themedAltIcon;
        public int firstIconRes;
        public int secondIconRes;
        public int thirdIconRes;
        public int attachmentIconRes;
        public int emojiIconRes;
        public int composeBackgroundRes;
    }

    public static class Icon {
        public int resId;
    }
}
