/*
 * Exposes array resource ids as static ints, read once from R when the class initializes.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Array resource ids, read from R. Not final, like the other holders. */
public abstract class ArrayIds {
    public static int font_size_entries = R.array.font_size_entries;
    public static int font_size_values = R.array.font_size_values;
    public static int notificationActionNames = R.array.notificationActionNames;
}
