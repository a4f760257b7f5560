package app.resources;

import xyz.fenvaria.messenger.R;

/** Raw resource ids of the videos, read from R. */
public abstract class ThemeStrings {
    public static int WELCOME_VIDEO = R.raw.welcome_video;
}
