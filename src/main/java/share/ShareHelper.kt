/*
 * Forwards a share to the compose screen, which is named by class. It builds a fresh SEND intent
 * with the same type, copies over whichever of text and stream are present, starts it, and
 * finishes the share screen.
 */
package share

import android.content.Intent
import android.net.Uri
import base.BaseActivity
import onboarding.OnboardingStep

/**
 * The share screen's page: it opens a new message with the shared text or media and closes the
 * share screen. The page itself shows nothing.
 */
class ShareHelper(context: BaseActivity) : OnboardingStep(context) {
    override fun initViews() {}

    fun startNewMessage(text: String?, stream: Uri?, type: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setClassName(activity, COMPOSE_ACTIVITY)
            .setType(type)
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream)
            // Passes read access to the stream's uri on to the compose screen.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    companion object {
        private const val COMPOSE_ACTIVITY = "xyz.fenvaria.messenger.activity.compose.ComposeActivity"
    }
}
