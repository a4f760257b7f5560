/*
 * Shows a bottom sheet dialog that inflates a shared frame layout in setupDialog and then places
 * the subclass's createContentView result inside that frame's content container. A callback
 * attached to the sheet's behavior dismisses the fragment once the sheet is swiped to the hidden
 * state, so hiding and dismissing stay in step.
 */
package app.share

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.resources.LayoutIds
import app.resources.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    private val bottomSheetCallback =
        object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // Only the hidden state matters here; dragging, settling and collapsed states
                // leave the dialog open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        }

    override fun setupDialog(
        dialog: Dialog,
        style: Int
    ) {
        super.setupDialog(dialog, style)
        val contentView =
            View.inflate(context, LayoutIds.bottomSheetDialog, null)
        dialog.setContentView(contentView)
        // setContentView wraps the inflated view in the library's sheet container, and that
        // container's CoordinatorLayout params carry the BottomSheetBehavior the callback is
        // attached to.
        val layoutParams =
            (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        val factory = LayoutInflater.from(activity)
        val contentContainer =
            contentView.findViewById<FrameLayout>(ViewIds.contentContainer)
        contentContainer.addView(createContentView(factory))
    }

    protected abstract fun createContentView(inflater: LayoutInflater): View
}
