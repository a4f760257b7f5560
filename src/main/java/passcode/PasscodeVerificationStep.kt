/*
 * Builds the passcode page inside its OnboardingStep host. initViews sets the layout and sends
 * both the code field's completion and the next button to check. check compares the typed code
 * with the one AppSettings stores, so the saved value is the only one accepted.
 */
package passcode

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import base.BaseActivity
import com.raycoarana.codeinputview.CodeInputView
import onboarding.ButtonIds
import onboarding.OnboardingStep
import settings.AppSettings

/**
 * Asks for the saved passcode. A match sets RESULT_OK and finishes the screen; a wrong code is
 * cleared with an error and the screen stays open.
 */
class PasscodeVerificationStep(context: BaseActivity) : OnboardingStep(context) {
    /**
     * Lazy, so the lookup waits until first use, after initViews has called setContentView; before
     * that, findViewById has no view to search.
     */
    private val passcode: CodeInputView by lazy { findViewById(ViewIds.passcode) as CodeInputView }

    private fun check(code: String) {
        // A code that does not match, including any code when none is stored, takes the error
        // branch.
        if (code == AppSettings.getPasscodeValue()) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // Clearing the text and making the field editable again readies it for another try
            // before the error shows.
            passcode.setText("")
            passcode.setEditable(true)
            passcode.setError(activity.getString(StringIds.passcodeWrong))
            passcode.requestFocus()
        }
    }

    override fun initViews() {
        setContentView(LayoutIds.passcodeStep)
        setNextButtonText(StringIds.next)
        (findViewById(ViewIds.passcodeSummary) as TextView).setText(StringIds.passcodeVerifySummary)
        passcode.setShowKeyboard(true)
        // The last digit triggers a check at once; the next button checks whatever has been typed
        // so far.
        passcode.addOnCompleteListener { code -> check(code) }
        findViewById(ButtonIds.nextButton)!!.setOnClickListener { check(passcode.getCode()) }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Refocuses the field on every change of visibility, whether shown or hidden.
        passcode.requestFocus()
    }
}
