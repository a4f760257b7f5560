package app.resources;

import xyz.fenvaria.messenger.R;

/** View ids, read from R. Not final, like the other holders. */
public abstract class ViewIds {
    public static int VIDEO_VIEW = R.id.VIDEO_VIEW;
    public static int FALLBACK_IMAGE = R.id.FALLBACK_IMAGE;
    public static int CONFIRM_BUTTON = R.id.CONFIRM_BUTTON;
    public static int root = R.id.root;
    public static int viewPager = R.id.viewPager;
    public static int selectButton = R.id.selectButton;
    public static int label = R.id.label;
    public static int adViewContainer = R.id.adViewContainer;
    public static int adPlaceholder = R.id.adPlaceholder;
    public static int adLabel = R.id.adLabel;
    public static int THEME_PREVIEW = R.id.THEME_PREVIEW;
    public static int incomingBubble = R.id.incomingBubble;
    public static int outgoingBubble = R.id.outgoingBubble;
    public static int titleText = R.id.titleText;
    public static int iconFirst = R.id.iconFirst;
    public static int iconSecond = R.id.iconSecond;
    public static int iconThird = R.id.iconThird;
    public static int composeHint = R.id.composeHint;
    public static int attachmentIcon = R.id.attachmentIcon;
    public static int emojiIcon = R.id.emojiIcon;
    public static int wallpaperImage = R.id.wallpaperImage;
    public static int wallpaperVideo = R.id.wallpaperVideo;
}
