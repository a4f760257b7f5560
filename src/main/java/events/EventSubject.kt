package events

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event to every subscriber, on the thread that sends it. MessengerActivity holds one
 * in its companion; the customize screens send on it when a theme, font or wallpaper changes.
 */
class EventSubject private constructor() {
    private val subscribers = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun subscribe(subscriber: (Boolean) -> Unit) {
        subscribers.add(subscriber)
    }

    fun emit(event: Boolean) {
        for (subscriber in subscribers) {
            subscriber(event)
        }
    }

    companion object {
        @JvmStatic
        fun create(): EventSubject = EventSubject()

        /**
         * The main screen's refresh event. MessengerActivity's companion subject is this one, so
         * the screens that send it need not wait for the main screen to load.
         */
        @JvmStatic
        val refresh: EventSubject = create()
    }
}
