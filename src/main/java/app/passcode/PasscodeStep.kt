/*
 * Runs an onboarding step in which the user types a passcode and presses next to store it. The
 * three views are looked up lazily, and `initViews` first reads them right after `setContentView`.
 * Completing the input only re-enables it. The next button saves a four-digit code under the
 * passcode setting key and advances the activity.
 */
package app.passcode

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.raycoarana.codeinputview.CodeInputView
import base.BaseActivity
import onboarding.ButtonIds
import onboarding.OnboardingStep
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import settings.AppSettings

class PasscodeStep(context: BaseActivity) : OnboardingStep(context) {
    private val nextButton: Button by lazy {
        findNextButton()
    }

    private val passcode: CodeInputView by lazy {
        findPasscode()
    }

    private val passcodeSummary: TextView by lazy {
        findPasscodeSummary()
    }

    private fun findNextButton(): Button = findViewById(ButtonIds.nextButton) as Button

    private fun findPasscode(): CodeInputView = findViewById(ViewIds.passcode) as CodeInputView

    private fun findPasscodeSummary(): TextView = findViewById(ViewIds.passcodeSummary) as TextView

    /**
     * The completed code is ignored. The input is made editable again, its error is cleared, and
     * the keyboard is shown again so entry can go on.
     */
    private fun resetPasscodeInput(@Suppress("UNUSED_PARAMETER") code: String) {
        passcode.setEditable(true)
        passcode.clearError()
        passcode.setShowKeyboard(true)
        passcode.requestFocus()
    }

    private fun submitPasscode(@Suppress("UNUSED_PARAMETER") view: View) {
        // Codes of any other length, such as three digits, leave the step as it is and show no
        // message.
        val code = passcode.getCode()
        // Only a full four-digit passcode is saved before moving on.
        if (code.length == 4) {
            AppSettings.putString(activity, activity.getString(StringIds.passcodeKey), code)
            activity.nextStep()
        }
    }

    override fun initViews() {
        setContentView(LayoutIds.passcodeStep)
        setNextButtonText(StringIds.next)
        passcodeSummary.setText(StringIds.passcodeSummary)
        passcode.setShowKeyboard(true)
        passcode.setInPasswordMode(false)
        passcode.addOnCompleteListener { code ->
            resetPasscodeInput(code)
        }
        nextButton.setOnClickListener { view ->
            submitPasscode(view)
        }
    }

    /**
     * Focus returns to the passcode input on every visibility change, whether the step is being
     * shown or hidden.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        passcode.requestFocus()
    }
}
