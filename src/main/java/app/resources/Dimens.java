/*
 * Holds the attachPanelHeight dimension resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Dimension resource ids, read from R. Not final, like the other holders. */
public abstract class Dimens {
    public static int attachPanelHeight = R.dimen.attachPanelHeight;
}
