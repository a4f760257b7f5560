/*
 * Exposes one boolean resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Boolean resource ids, read from R. */
public abstract class BoolIds {
    public static int useNinePatchBackground = R.bool.useNinePatchBackground;
}
