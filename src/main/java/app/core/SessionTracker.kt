/*
 * Keeps a running count in AppPrefs. Each start reads the count, adds one and stores it before
 * logging, so the very first start logs count 1.
 */
package app.core

import analytics.Analytics
import android.content.Context

/** Counts the sessions of the main screen: each start is one, logged with its number. */
class SessionTracker(private val context: Context) {
    fun start() {
        val prefs = AppPrefs.get(context)
        val count = prefs.getInt("pref_key_session_count", 0) + 1
        prefs.putInt("pref_key_session_count", count)
        Analytics.logEvent("Session_Start", MapBuilder.of("count", count))
    }
}
