/*
 * Forwards the main screen's pause and resume to its navigator: pausing closes the drawer, and
 * resuming reloads the conversation list only when that list is the current page.
 */
package app.main.controllers

import xyz.fenvaria.messenger.activity.MessengerActivity

/** What the main screen's pages do when it leaves and comes back. */
class LifecycleHandler(private val activity: MessengerActivity) {
    /** The drawer is closed when the screen is left. */
    fun pause() {
        activity.navigator.closeDrawer()
    }

    /** The list is read again, as messages may have come while away. */
    fun resume() {
        activity.navigator.conversationFragment?.reload()
    }
}
