/*
 * Holds menu resource ids for the compose, message selection, image viewer, media selection and
 * conversation menus.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Menu resource ids, read from R. Not final, like the other holders. */
public abstract class MenuResources {
    public static int compose = R.menu.compose;
    public static int message_selection = R.menu.message_selection;
    public static int imageViewer = R.menu.image_viewer;
    public static int mediaSelection = R.menu.media_selection;
    public static int conversation = R.menu.conversation;
}
