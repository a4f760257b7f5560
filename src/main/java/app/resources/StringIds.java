package app.resources;

import xyz.fenvaria.messenger.R;

/** String resource ids, read from R. Not final, like the other holders. */
public abstract class StringIds {
    public static int justNow = R.string.justNow;
    public static int themeMode = R.string.themeMode;
}
