/*
 * Tracks selected message rows by layout position in a sparse boolean array, and calls
 * onSelectionChanged after each change so the list can redraw. Taps toggle rows only while
 * selecting is on. Turning selecting off does not clear the positions, so clearSelection is a
 * separate step.
 */
package app.speech

import android.util.SparseBooleanArray
import app.holder.MessageViewHolder

/** Which rows of the message list are selected, by position, while selecting is switched on. */
open class SelectionController {
    val selectedItems = SparseBooleanArray()
    private var selecting = false

    /** Redraws the rows; the list sets it. */
    var onSelectionChanged: (() -> Unit)? = null

    fun isSelecting(): Boolean = selecting

    fun setSelecting(selecting: Boolean) {
        this.selecting = selecting
        notifyChanged()
    }

    /**
     * A position that was never put reads false.
     */
    fun isSelected(position: Int): Boolean = selectedItems[position]

    fun clearSelection() {
        selectedItems.clear()
        notifyChanged()
    }

    fun notifyChanged() {
        onSelectionChanged?.invoke()
    }

    /** A tap on a row: while selecting it toggles the row and returns true; otherwise false. */
    open fun toggleSelection(holder: MessageViewHolder): Boolean {
        if (!selecting) return false
        val position = holder.layoutPosition
        selectedItems.put(position, !selectedItems[position])
        notifyChanged()
        return true
    }
}
