package core

import android.content.Context
import app.core.AppPrefs

/** Brings up the process-wide services that screens and receivers reach without a context. */
object ServiceInitializer {
    fun initialize(context: Context) {
        AppPrefs.init(context)
    }
}
