/*
 * Gives the compose screen a narrow view of its HostFragment, looked up by the composer id in the
 * fragment manager on every access. Message text, attachments and activity results all pass
 * straight through to that fragment.
 */
package compose

import android.content.Intent
import android.net.Uri
import app.host.HostFragment
import app.resources.ViewIds
import xyz.fenvaria.messenger.activity.compose.ComposeActivity

/** The screen's composer (the HostFragment of activity_compose): its message and attachments. */
class ComposeFragment(private val activity: ComposeActivity) {
    private val host: HostFragment
        get() = activity.supportFragmentManager.findFragmentById(ViewIds.composer) as HostFragment

    fun getMessage(): String = host.messageField.text.toString()

    fun setMessage(text: String) {
        host.setMessageText(text)
    }

    /** Each attached uri with its mime type. */
    fun getAttachments(): Map<Uri, String> = host.attachments.attachments

    fun attach(uri: Uri, mimeType: String) {
        host.attachments.add(uri, mimeType)
    }

    /** Results of the screens the composer opened through the activity (picker, recorder, crop). */
    @Suppress("DEPRECATION")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        host.onActivityResult(requestCode, resultCode, data)
    }
}
