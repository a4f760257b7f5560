/*
 * Holds the notificationSummary plurals resource id as a static int.
 */
package app.resources;

import xyz.fenvaria.messenger.R;

/** Plural resource ids, read from R. Not final, like the other holders. */
public abstract class PluralIds {
    public static int notificationSummary = R.plurals.notificationSummary;
}
