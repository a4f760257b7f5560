/*
 * Hands the scheduled message the user selected to its listener.
 */
package app.listeners

import app.database.ScheduledMessage

fun interface ScheduledMessageListener {
    fun onMessageSelected(message: ScheduledMessage)
}
