/*
 * Holds the grid_columns integer resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Integer resource ids, read from R. Not final, like the other holders. */
public abstract class Integers {
    public static int grid_columns = R.integer.grid_columns;
}
