/*
 * Checks the compose screen before sending. It reads the recipient, the trimmed text and the
 * attachments, and when the recipient is blank, or there is neither text nor an attachment, it
 * shows a notice and leaves the screen open. Otherwise it hands everything to ReplyService and
 * closes the screen.
 */
package compose

import app.data.DataSource
import xyz.fenvaria.messenger.activity.compose.ComposeActivity
import xyz.fenvaria.messenger.shared.service.ReplyService

/**
 * Sends what the screen holds to the number entered, through the app's one sending
 * (ReplyService.send): stored in that number's conversation, the text as SMS, attachments as MMS;
 * with delayed sending on it waits among the scheduled messages first (ReplyService.sendOrDelay).
 */
class ComposePresenter(private val activity: ComposeActivity) {
    fun send() {
        val address = activity.getHelper().recipientField.text.toString().trim()
        val composer = activity.getFragment()
        // Trimmed, so text made only of whitespace counts as nothing to send.
        val text = composer.getMessage().trim()
        val attachments = composer.getAttachments()
        if (address.isEmpty()) {
            activity.getDialogs().showNoRecipient()
            return
        }
        if (text.isEmpty() && attachments.isEmpty()) {
            activity.getDialogs().showNothingToSend()
            return
        }
        ReplyService.sendOrDelay(activity, DataSource.findOrCreateConversation(activity, address), address, text, attachments)
        activity.finish()
    }
}
