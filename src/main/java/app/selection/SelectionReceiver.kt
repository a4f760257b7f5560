/*
 * Lets a list be asked which rows may be selected and have their state set.
 */
package app.selection

/** A list whose rows can be selected by position. */
interface SelectionReceiver {
    fun isIndexSelectable(position: Int): Boolean

    fun setSelected(position: Int, selected: Boolean)
}
