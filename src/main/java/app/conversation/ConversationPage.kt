package app.conversation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.data.DataSource
import app.fragments.ConversationListFragment
import app.host.HostFragment
import app.resources.LayoutIds
import app.resources.MenuResources
import app.resources.ViewIds
import messages.MessageListFragment
import xyz.fenvaria.messenger.R
import xyz.fenvaria.messenger.activity.ContactSettingsActivity
import xyz.fenvaria.messenger.activity.MediaGridActivity
import xyz.fenvaria.messenger.activity.NoLimitMessageListActivity
import xyz.fenvaria.messenger.shared.service.ReplyService

/**
 * A conversation as the main screen shows it: its latest messages, opened at the given message,
 * above the composer (HostFragment) to reply. Without a known conversation (id -1) the page lists
 * the conversations instead.
 */
class ConversationPage : Fragment() {
    val conversationId: Long get() = requireArguments().getLong(ConversationFragment.ARG_CONVERSATION_ID, -1L)

    /** True while the main screen hides the page behind another section. */
    fun isPageHidden(): Boolean = isHidden

    /** The composer of the open conversation; none on the list. */
    val composer: HostFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(ViewIds.composerContainer) as HostFragment? else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.conversationPage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored page gets its children back from the fragment manager.
        if (savedInstanceState != null) return
        val conversation = DataSource.getConversation(requireContext(), conversationId)
        if (conversation == null) {
            childFragmentManager.beginTransaction().replace(ViewIds.messageListContainer, ConversationListFragment()).commit()
            return
        }
        setHasOptionsMenu(true)
        val messageId = requireArguments().getLong(ConversationFragment.ARG_MESSAGE_ID, -1L)
        childFragmentManager.beginTransaction()
            .replace(ViewIds.messageListContainer, MessageListFragment.newInstance(conversation, messageId, true))
            .replace(ViewIds.composerContainer, HostFragment())
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.conversation, menu)
    }

    /** The conversation's other screens: its media, all its messages, its settings. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val screen = when (item.itemId) {
            R.id.menu_conversation_media -> MediaGridActivity::class.java
            R.id.menu_conversation_all_messages -> NoLimitMessageListActivity::class.java
            R.id.menu_conversation_settings -> ContactSettingsActivity::class.java
            else -> return false
        }
        startActivity(Intent(requireContext(), screen).putExtra(ConversationFragment.ARG_CONVERSATION_ID, conversationId))
        return true
    }

    override fun onStart() {
        super.onStart()
        val composer = childFragmentManager.findFragmentById(ViewIds.composerContainer) as HostFragment? ?: return
        composer.requireView().findViewById<View>(ViewIds.send)!!.setOnClickListener { reply(composer) }
    }

    /** Sends what the composer holds to the conversation's numbers (ReplyService.send stores it; delayed sending schedules it), and clears it. */
    private fun reply(composer: HostFragment) {
        val conversation = DataSource.getConversation(requireContext(), conversationId) ?: return
        val text = composer.messageField.text.toString().trim()
        val attachments = composer.attachments.attachments
        if (text.isEmpty() && attachments.isEmpty()) return
        ReplyService.sendOrDelay(requireContext(), conversation.id, conversation.phoneNumbers!!, text, attachments)
        composer.setMessageText("")
        composer.attachments.clear()
        (childFragmentManager.findFragmentById(ViewIds.messageListContainer) as ConversationFragment).reloadMessages()
    }

    companion object {
        fun create(conversationId: Long, messageId: Long): ConversationPage = ConversationPage().apply {
            arguments = Bundle().apply {
                putLong(ConversationFragment.ARG_CONVERSATION_ID, conversationId)
                putLong(ConversationFragment.ARG_MESSAGE_ID, messageId)
            }
        }
    }
}
