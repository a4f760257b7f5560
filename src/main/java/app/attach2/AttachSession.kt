package app.attach2

import android.net.Uri
import app.host.HostFragment
import app.listeners.PickerCallback

/**
 * One opening of an attach tab: what its views pick joins the composer's attachments, a template's
 * text goes to the message field, and the gallery's camera cell opens the camera tab.
 */
class AttachSession(private val host: HostFragment) : PickerCallback {
    init {
        current = this
    }

    override fun onMediaPicked(uri: Uri, mimeType: String) {
        if (!host.attachments.contains(uri)) host.attachments.add(uri, mimeType)
    }

    override fun onMediaClicked(uri: Uri, mimeType: String) {
        if (host.attachments.contains(uri)) host.attachments.remove(uri) else host.attachments.add(uri, mimeType)
    }

    override fun isSelected(uri: Uri): Boolean = host.attachments.contains(uri)

    override fun onCameraClicked() {
        host.attachMenu.showCameraFragment(true)
    }

    fun sendText(text: String) {
        host.setMessageText(text)
    }

    /** Hands picked items to the latest session, each with the type its content provider gives. */
    class Resolver private constructor(private val session: AttachSession) : PickerCallback by session {
        override fun onMediaPicked(uri: Uri, mimeType: String) {
            session.onMediaPicked(uri, session.host.requireContext().contentResolver.getType(uri) ?: mimeType)
        }

        companion object {
            fun create(): Resolver = Resolver(current!!)
        }
    }

    private companion object {
        var current: AttachSession? = null
    }
}
