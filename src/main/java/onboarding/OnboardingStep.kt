/*
 * Base for pages that build their own view. A subclass's initViews must call setContentView first;
 * after that, findViewById and setNextButtonText search that view.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds
import base.BaseActivity

/**
 * One page of a BaseActivity. initViews runs when the page is first shown and sets its layout
 * with setContentView; the host shows the page's view in its fragment container.
 */
abstract class OnboardingStep(val activity: BaseActivity) {
    /**
     * Null until setContentView runs; only this class can set it.
     */
    var view: View? = null
        private set

    abstract fun initViews()

    open fun onVisibilityChanged(isVisible: Boolean) {}

    fun setContentView(layoutId: Int) {
        val container = activity.findViewById<ViewGroup>(ViewIds.fragmentContainer)
        // The container supplies layout params, but attachToRoot is false, so the view is not
        // added to it here.
        view = LayoutInflater.from(activity).inflate(layoutId, container, false)
    }

    /**
     * Null before setContentView, or when the id is not in the page.
     */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    /**
     * The page must hold a TextView with the next button's id, or the cast throws.
     */
    fun setNextButtonText(textId: Int) {
        (findViewById(ButtonIds.nextButton) as TextView).setText(textId)
    }
}
