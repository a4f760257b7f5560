/*
 * Holds a theme's accent colours exactly as given to the constructor; ThemeColors copies them out
 * under its own names. composeGradientColors keeps the caller's array by reference, so later
 * changes to that array show here.
 */
package app.theme;

/** A theme's accent colours: toolbar title, compose bar, attachment and emoji buttons, icon tint. */
public class WallpaperStyle {
    public final int primaryColor;
    public final int emojiBackgroundColor;
    public final int accentColor;
    public final int attachmentBackgroundColor;
    public final int attachmentTintColor;
    /** The compose bar's left-to-right gradient, two colours. */
    public final int[] composeGradientColors;
    public final int composeTextColor;
    /**
     * Becomes ThemeColors.iconColor, which Theme.tintIcon applies to menu icons.
     */
    public final int tintColor;

    public WallpaperStyle(int primaryColor, int emojiBackgroundColor, int accentColor,
                          int attachmentBackgroundColor, int attachmentTintColor,
                          int[] composeGradientColors, int composeTextColor, int tintColor) {
        this.primaryColor = primaryColor;
        this.emojiBackgroundColor = emojiBackgroundColor;
        this.accentColor = accentColor;
        this.attachmentBackgroundColor = attachmentBackgroundColor;
        this.attachmentTintColor = attachmentTintColor;
        this.composeGradientColors = composeGradientColors;
        this.composeTextColor = composeTextColor;
        this.tintColor = tintColor;
    }
}
