/*
 * Lists conversations from DataSource, keeping those that shows accepts and that match the current
 * query. Subclasses override shows to pick the subset. Each reload fetches afresh, filters, and
 * sets a new adapter whose rows also get a timestamp, state colours and a status icon. viewHolder
 * and hasFirstItem report on the first row of the last reload.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ConversationAdapter
import app.chat.binding.ConversationItemBinder
import app.data.DataSource
import app.database.Conversation
import app.holders.ConversationViewHolder
import app.resources.LayoutIds
import app.resources.ViewIds
import xyz.fenvaria.messenger.activity.MessengerActivity

/**
 * The list of conversations, the most recent first; a tap opens the conversation. Subclasses
 * choose which conversations are listed.
 */
open class ConversationListFragment : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var conversations: List<Conversation> = emptyList()
    private var query: String? = null

    /** The first row, once laid out. */
    val viewHolder: ConversationViewHolder?
        get() = recyclerView?.findViewHolderForAdapterPosition(0) as? ConversationViewHolder

    /**
     * Reflects the list built by the last reload, not what is on screen.
     */
    val hasFirstItem: Boolean get() = conversations.isNotEmpty()

    /**
     * By default, conversations with private notifications are hidden; HomeFragment shows only
     * those.
     */
    protected open fun shows(conversation: Conversation): Boolean = !conversation.isPrivateNotifications

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.conversationList, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        reload()
    }

    /** Only the conversations whose title or numbers hold the text; null shows them all. */
    fun filter(text: String?) {
        // The query is stored before reloading, so a filter call made before the view exists still
        // applies when onViewCreated reloads.
        query = text
        reload()
    }

    fun reload() {
        // Without a view there is nothing to fill, so the call returns without touching the list.
        val view = view ?: return
        val text = query
        conversations = DataSource.getConversations(requireContext()).filter {
            // An empty query counts as no query. The title match ignores case and the number match
            // does not, so "ann" matches the title "Anna", while a number must contain the text
            // exactly.
            shows(it) && (text.isNullOrEmpty() || it.title?.contains(text, true) == true || it.phoneNumbers?.contains(text) == true)
        }
        val binder = ConversationItemBinder(requireActivity())
        // A new adapter and binder are built on every reload; the click handler opens the tapped
        // conversation.
        recyclerView!!.adapter = object : ConversationAdapter(conversations, { open(it) }, binder) {
            override fun bindItem(holder: ConversationViewHolder, position: Int) {
                super.bindItem(holder, position)
                // Runs after the base binding so that these three parts are set last for each row.
                binder.bindTimestamp(holder, conversations[position])
                binder.bindStateColors(holder, conversations[position])
                binder.updateStatusIcon(holder, conversations[position])
            }
        }
        view.findViewById<View>(ViewIds.emptyView)!!.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun open(conversation: Conversation) {
        // Does nothing unless the hosting activity is a MessengerActivity. The chosen id is passed
        // through the activity's intent, and the router then shows its default screen.
        val activity = activity as? MessengerActivity ?: return
        activity.intent.putExtra("conversation_id", conversation.id)
        activity.navigator.router.onResumeDefault()
    }
}
