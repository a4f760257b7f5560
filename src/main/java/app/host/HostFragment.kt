/*
 * The composer fragment. onViewCreated builds the attachment manager on the preview container,
 * builds the attach menu and wires it, and registers a back callback tied to the view's lifecycle.
 * Back closes the attach panel first and otherwise passes on to the activity. The attach session
 * is created lazily and dropped by resetSession. Activity results go to the attachment manager
 * first, then to the picker or video recorder.
 */
package app.host

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.attach.AttachCodes
import app.attach.CameraRecorderView
import app.attach2.AttachMenu
import app.attach2.AttachSession
import app.attach2.AttachmentManager
import app.filepicker.PickerBuilder
import app.resources.Colors
import app.resources.LayoutIds
import app.resources.ViewIds

/**
 * The composer: the message field, the send button, the picked attachments and the attach panel
 * (AttachMenu). Back closes the panel when it is open.
 */
class HostFragment : Fragment() {
    /**
     * Set only in onViewCreated; reading it earlier throws.
     */
    lateinit var attachments: AttachmentManager
        private set
    lateinit var attachMenu: AttachMenu
        private set
    private var session: AttachSession? = null

    /**
     * Looked up on every access, so it throws once the view is gone.
     */
    val messageField: EditText get() = requireView().findViewById<EditText>(ViewIds.message)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.fragment_composer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachments = AttachmentManager(requireActivity(), view.findViewById<ViewGroup>(ViewIds.attachmentPreviews)!!)
        attachMenu = AttachMenu(this)
        attachMenu.setupListeners()
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    // Disabling the callback first makes the activity's back handling skip it
                    // instead of calling it again; it is enabled again afterwards.
                    isEnabled = false
                    requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * The chat id is 0, the colour comes from resources, and a single pick may hold up to
     * MAX_ITEMS items.
     */
    fun mediaSettings(): MediaSettings = MediaSettings(0L, resources.getColor(Colors.attachAccent), MAX_ITEMS)

    /**
     * Created on first use and reused until resetSession clears it.
     */
    fun attachSession(): AttachSession = session ?: AttachSession(this).also { session = it }

    fun resetSession() {
        session = null
    }

    fun setMessageText(text: String) {
        messageField.setText(text)
        // Puts the cursor at the end; for example, "hi" sets the selection to 2.
        messageField.setSelection(text.length)
    }

    /** The screen is left: the attach panel closes. */
    fun pause() {
        // The result is ignored; an already closed panel is left as it is.
        onBackPressed()
    }

    /** Closes the attach panel; false when it was closed already. */
    fun onBackPressed(): Boolean {
        val panel = requireView().findViewById<View>(ViewIds.attachPanel)!!
        if (panel.visibility != View.VISIBLE) return false
        // The menu's fragment is cleared before the panel's views are removed and the panel is
        // hidden.
        attachMenu.clearFragment()
        requireView().findViewById<ViewGroup>(ViewIds.attachContent)!!.removeAllViews()
        panel.visibility = View.GONE
        requireView().isEnabled = true
        return true
    }

    /** Results of the screens the attach panel and the previews open, which reach the activity. */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The attachment manager sees every result first, including cancelled ones; when it
        // reports that it handled one, nothing else runs.
        if (attachments.onActivityResult(requestCode, resultCode, data)) return
        // Cancelled results and results without data are dropped.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            AttachCodes.Gallery.requestCode -> PickerBuilder.deliver(data)
            AttachCodes.Video.requestCode -> CameraRecorderView.deliver(requireContext(), data)
        }
    }

    private companion object {
        const val MAX_ITEMS = 10
    }
}
