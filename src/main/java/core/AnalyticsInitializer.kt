/*
 * Turns analytics on, then logs one App_Start event each time it is called.
 */
package core

import analytics.Analytics
import android.content.Context

/** Switches the event log on at startup. */
object AnalyticsInitializer {
    fun initialize(context: Context) {
        Analytics.setEnabled(true)
        Analytics.logEvent("App_Start")
    }
}
