/*
 * Prepares AppPrefs and then opens DataSource, in that order, from the context it is given.
 */
package core

import android.content.Context
import app.core.AppPrefs
import app.data.DataSource

/** Brings up the process-wide services that screens and receivers reach without a context. */
object ServiceInitializer {
    fun initialize(context: Context) {
        AppPrefs.init(context)
        DataSource.open(context)
    }
}
