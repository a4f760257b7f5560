/*
 * Reports which row position of a blacklist the user selected.
 */
package app.listeners

fun interface BlacklistListener {
    fun onItemSelected(position: Int)
}
