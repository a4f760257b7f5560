/*
 * Copies a theme's colours out of its WallpaperStyle and Conversation into one object the screens
 * read from. Only the names change on the way: the style's tintColor becomes iconColor and the
 * conversation's timeColor becomes timeTextColor. composeGradientColors holds the style's array
 * itself rather than a copy, so a change to one shows in the other.
 */
package app.theme;

/**
 * One theme's colours for the screens, from its Conversation and WallpaperStyle.
 */
public class ThemeColors {
    public final int primaryColor;
    public final int accentColor;
    public final int iconColor;
    public final int emojiBackgroundColor;
    public final int attachmentBackgroundColor;
    public final int attachmentTintColor;
    public final int[] composeGradientColors;
    public final int composeTextColor;
    public final int receivedTextColor;
    public final int sentTextColor;
    public final int timeTextColor;

    public ThemeColors(Conversation conversation, WallpaperStyle style) {
        primaryColor = style.primaryColor;
        accentColor = style.accentColor;
        iconColor = style.tintColor;
        emojiBackgroundColor = style.emojiBackgroundColor;
        attachmentBackgroundColor = style.attachmentBackgroundColor;
        attachmentTintColor = style.attachmentTintColor;
        composeGradientColors = style.composeGradientColors;
        composeTextColor = style.composeTextColor;
        receivedTextColor = conversation.receivedTextColor;
        sentTextColor = conversation.sentTextColor;
        timeTextColor = conversation.timeColor;
    }
}
