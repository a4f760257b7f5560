package app.resources;

import xyz.fenvaria.messenger.R;

/** Menu resource ids, read from R. Not final, like the other holders. */
public abstract class MenuResources {
    public static int compose = R.menu.compose;
}
