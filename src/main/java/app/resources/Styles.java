/*
 * Holds the full_screen_dialog style resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Style resource ids, read from R. Not final, like the other holders. */
public abstract class Styles {
    public static int full_screen_dialog = R.style.full_screen_dialog;
}
