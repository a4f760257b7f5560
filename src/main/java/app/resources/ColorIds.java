package app.resources;

import xyz.fenvaria.messenger.R;

/** Color resource ids, read from R. Not final, like the other holders. */
public abstract class ColorIds {
    public static int appColor = R.color.appColor;
}
