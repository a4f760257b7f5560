/*
 * Holds the imageMaxWidth dimension resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Dimension resource ids, read from R. Not final, like the other holders. */
public abstract class DimenIds {
    public static int imageMaxWidth = R.dimen.imageMaxWidth;
}
