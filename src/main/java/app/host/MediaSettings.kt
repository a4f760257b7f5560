/*
 * Immutable values given to the attach panel and read through accessor methods; HostFragment
 * builds them with chat id 0.
 */
package app.host

/**
 * What the attach panel knows of its chat: the chat's id, its colour and how
 * many items one pick may hold (maxItems).
 */
class MediaSettings(private val chatId: Long, private val color: Int, private val maxItems: Int) {
    fun chatId(): Long = chatId

    fun color(): Int = color

    fun maxItems(): Int = maxItems
}
