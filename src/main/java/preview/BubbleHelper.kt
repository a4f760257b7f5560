/*
 * requestLayout remeasures the preview for the new text size, and invalidate redraws it.
 */
package preview

import android.view.ViewGroup

/** Redraws a preview of message bubbles after their font or text size changed. */
object BubbleHelper {
    @JvmStatic
    fun refresh(preview: ViewGroup) {
        preview.requestLayout()
        preview.invalidate()
    }
}
