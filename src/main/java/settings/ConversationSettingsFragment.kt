/*
 * Inflates the settings layout and copies the conversation's pinned, muted and private flags into
 * three switches. It keeps the Conversation so saveSettings can copy the switch states back and
 * store them through DataSource. If no conversation is found, the switches keep their layout
 * defaults.
 */
package settings

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.data.DataSource
import app.database.Conversation
import app.resources.LayoutIds
import app.resources.ViewIds

/** One conversation's settings: pinned, muted and private notifications, written back by saveSettings. */
class ConversationSettingsFragment : Fragment() {
    /**
     * Null until onCreateView finds the conversation; saveSettings depends on that.
     */
    private var conversation: Conversation? = null
    private lateinit var pinned: CompoundButton
    private lateinit var muted: CompoundButton
    private lateinit var privateNotifications: CompoundButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.conversationSettings, container, false)
        // The !! makes a missing view fail during inflation rather than on first use.
        pinned = root.findViewById<CompoundButton>(ViewIds.settingPinned)!!
        muted = root.findViewById<CompoundButton>(ViewIds.settingMuted)!!
        privateNotifications = root.findViewById<CompoundButton>(ViewIds.settingPrivateNotifications)!!
        // The id is -1 when the argument is missing; also runs only for a found conversation.
        conversation = DataSource.getConversation(activity, arguments.getLong(ARG_CONVERSATION_ID, -1L))?.also {
            pinned.isChecked = it.isPinned
            muted.isChecked = it.isMuted
            privateNotifications.isChecked = it.isPrivateNotifications
        }
        return root
    }

    /** Nothing is written for an unknown conversation or before the settings are shown. */
    fun saveSettings() {
        // A local copy lets Kotlin smart-cast the nullable var.
        val conversation = conversation ?: return
        conversation.isPinned = pinned.isChecked
        conversation.isMuted = muted.isChecked
        conversation.isPrivateNotifications = privateNotifications.isChecked
        DataSource.updateConversationSettings(activity, conversation)
    }

    companion object {
        private const val ARG_CONVERSATION_ID = "conversation_id"

        /**
         * The id goes in the arguments Bundle that onCreateView reads.
         */
        fun newInstance(conversationId: Long) = ConversationSettingsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CONVERSATION_ID, conversationId) }
        }
    }
}
