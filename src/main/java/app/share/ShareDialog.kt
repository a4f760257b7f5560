/*
 * Shows the text of the given messages in a full-screen dialog and, when the share button is
 * tapped, sends it through the system chooser. setContent must be called before the view is
 * created, since onCreateView reads the messages then; without it the text is empty and the share
 * falls back to a plain text send.
 */
package app.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.attach.FullScreenDialogFragment
import app.database.Message
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds

/** The selected messages' text in full screen, sent on through the share request to the app the user picks. */
class ShareDialog : FullScreenDialogFragment() {
    private var messages: List<Message?> = emptyList()
    private var request: Intent? = null

    fun setContent(messages: List<Message?>, request: Intent) {
        this.messages = messages
        this.request = request
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.shareDialog, container, false)
        // Only messages whose mime type starts with text/ count; null messages and other types are
        // dropped, and a null body joins as an empty line.
        val text = messages.filter { it?.mimeType?.startsWith("text/") == true }.joinToString("\n") { it!!.text ?: "" }
        root.findViewById<TextView>(ViewIds.shareText)!!.text = text
        root.findViewById<View>(ViewIds.shareButton)!!.setOnClickListener {
            // The request is copied into a new intent, so the stored one stays unchanged, and the
            // joined text replaces any EXTRA_TEXT it held.
            val share = Intent(request ?: Intent(Intent.ACTION_SEND).setType("text/plain")).putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(share, getText(StringIds.shareWith)))
            dismiss()
        }
        root.findViewById<View>(ViewIds.shareClose)!!.setOnClickListener { dismiss() }
        return root
    }
}
