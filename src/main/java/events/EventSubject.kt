/*
 * Keeps at most one listener in a volatile field and calls it synchronously from emit; with no
 * subscriber, emit does nothing.
 */
package events

/**
 * Hands each event to its subscriber, on the thread that sends it. MessengerActivity holds one in
 * its companion; the customize screens send on it when a theme, font or wallpaper changes. A new
 * subscriber replaces the one before, so only the main screen created last hears the event, not
 * the instances it replaced.
 */
class EventSubject private constructor() {
    @Volatile
    private var subscriber: ((Boolean) -> Unit)? = null

    fun subscribe(subscriber: (Boolean) -> Unit): (Boolean) -> Unit {
        this.subscriber = subscriber
        return subscriber
    }

    /** Drops the subscriber if it is still the given one. */
    fun unsubscribe(subscriber: (Boolean) -> Unit) {
        // Compares by identity, so an older screen's teardown cannot remove the listener a newer
        // screen has already installed.
        if (this.subscriber === subscriber) this.subscriber = null
    }

    fun emit(event: Boolean) {
        subscriber?.invoke(event)
    }

    companion object {
        @JvmStatic
        fun create(): EventSubject = EventSubject()
    }
}
