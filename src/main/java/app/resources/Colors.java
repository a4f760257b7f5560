/*
 * Holds four colour resource ids as static ints, set from R when the class initializes.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Colour resource ids, read from R. Not final, like the other holders. */
public abstract class Colors {
    public static int attachAccent = R.color.attachAccent;
    public static int iconTint = R.color.iconTint;
    public static int panelBackground = R.color.panelBackground;
    public static int action_mode_status_bar = R.color.action_mode_status_bar;
}
