/*
 * Reads the delayed-sending flag, false by default, from AppPrefs' shared instance; save simply
 * calls AppSettings.save.
 */
package settings

import android.content.Context
import app.core.AppPrefs
import app.resources.StringIds

/** Delayed sending, kept in AppSettings' store under the pref_delayed key. */
object PreferenceStore {
    fun isDelayedSendingEnabled(): Boolean =
        AppPrefs.getInstance().getBoolean(AppPrefs.getContext().getString(StringIds.pref_delayed), false)

    fun save(context: Context) = AppSettings.save(context)
}
