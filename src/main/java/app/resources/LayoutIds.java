package app.resources;

import xyz.fenvaria.messenger.R;

/** Layout resource ids, read from R. Not final, like the other holders. */
public abstract class LayoutIds {
    public static int ACTIVITY_FIRST = R.layout.activity_first;
    public static int activityWelcomeTheme = R.layout.activity_welcome_theme;
    public static int ITEM_WELCOME_THEME = R.layout.item_welcome_theme;
}
