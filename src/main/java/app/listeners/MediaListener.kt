/*
 * Reports taps and long presses on media grid cells by position.
 */
package app.listeners

/** Taps on the cells of a media grid. */
interface MediaListener {
    fun onMediaClicked(items: List<*>, position: Int)

    fun onMediaLongClicked(position: Int)
}
