/*
 * Holds a theme's text colours as ARGB ints, plus whether label shadows are on, with two presets.
 * The presets differ only in the received bubble text, black versus white, and in the shadow flag.
 * Primary labels are opaque white, while subtitle and time use white at alpha 0xCC.
 */
package app.theme;

/**
 * A theme's text colours over its wallpaper: the conversation list's labels (title, subtitle,
 * time, with a shadow where the wallpaper is busy) and the text of received and sent bubbles.
 */
public class Conversation {
    /**
     * The fields are final, so changing a colour needs a new instance.
     */
    public final int primaryColor;
    public final int secondaryColor;
    public final int timeColor;
    public final int receivedTextColor;
    public final int sentTextColor;
    public final boolean shadowEnabled;

    public Conversation(int primaryColor, int secondaryColor, int timeColor, int receivedTextColor,
                        int sentTextColor, boolean shadowEnabled) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.timeColor = timeColor;
        this.receivedTextColor = receivedTextColor;
        this.sentTextColor = sentTextColor;
        this.shadowEnabled = shadowEnabled;
    }

    /** White labels over a plain wallpaper; dark text in received bubbles, white in sent ones. */
    public static Conversation standard() {
        return new Conversation(0xFFFFFFFF, 0xCCFFFFFF, 0xCCFFFFFF, 0xFF000000, 0xFFFFFFFF, false);
    }

    /** White labels and text, with a shadow, over a busy wallpaper. */
    public static Conversation alternative() {
        return new Conversation(0xFFFFFFFF, 0xCCFFFFFF, 0xCCFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, true);
    }
}
