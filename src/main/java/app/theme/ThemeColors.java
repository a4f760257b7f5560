package app.theme;

/**
 * One theme's colours for the screens, from its Conversation and WallpaperStyle, under each name a
 * screen reads them by.
 */
public class ThemeColors {
    public final int primaryColor;
    public final int toolbarText;
    public final int accentColor;
    public final int accent;
    public final int backgroundTint;
    public final int fallbackColor;
    /** The colour of the theme's buttons (the theme center's download button). */
    public final int resourcePath;
    public final int tint;
    public final int iconColor;
    public final int emojiBackgroundColor;
    public final int attachmentBackgroundColor;
    public final int attachmentTintColor;
    public final int[] composeGradientColors;
    public final int composeTextColor;
    public final int receivedTextColor;
    public final int incomingTextColor;
    public final int bubble1Text;
    public final int sentTextColor;
    public final int outgoingTextColor;
    public final int bubble2Text;
    public final int timeTextColor;

    public ThemeColors(Conversation conversation, WallpaperStyle style) {
        primaryColor = toolbarText = style.primaryColor;
        accentColor = accent = backgroundTint = fallbackColor = resourcePath = style.accentColor;
        tint = iconColor = style.tintColor;
        emojiBackgroundColor = style.emojiBackgroundColor;
        attachmentBackgroundColor = style.attachmentBackgroundColor;
        attachmentTintColor = style.attachmentTintColor;
        composeGradientColors = style.composeGradientColors;
        composeTextColor = style.composeTextColor;
        receivedTextColor = incomingTextColor = bubble1Text = conversation.receivedTextColor;
        sentTextColor = outgoingTextColor = bubble2Text = conversation.sentTextColor;
        timeTextColor = conversation.timeColor;
    }
}
