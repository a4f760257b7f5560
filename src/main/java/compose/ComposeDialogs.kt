/*
 * Shows a plain alert with one OK button that only dismisses it, for the two cases where
 * ComposePresenter.send stops: no recipient and nothing to send.
 */
package compose

import androidx.appcompat.app.AlertDialog
import app.resources.StringIds
import xyz.fenvaria.messenger.activity.compose.ComposeActivity

/** The screen's notices: why a message could not be sent. */
class ComposeDialogs(private val activity: ComposeActivity) {
    fun showNoRecipient() = show(StringIds.compose_no_recipient)

    fun showNothingToSend() = show(StringIds.compose_nothing_to_send)

    private fun show(message: Int) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
