package app.conversation

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageAdapter
import app.data.DataSource
import app.speech.SpeechActionModeController

/**
 * The messages of one conversation, oldest first: the whole conversation, or its latest messages
 * when limited. Opened at a message when one is given, else at the newest.
 */
abstract class ConversationFragment : Fragment() {
    val chatId: Long get() = requireArguments().getLong(ARG_CONVERSATION_ID, -1L)
    val limit: Boolean get() = requireArguments().getBoolean(ARG_LIMIT)
    val selectionHelper by lazy { SpeechActionModeController(this) }
    private var adapter: MessageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context).apply { stackFromEnd = true }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val conversation = DataSource.getConversation(requireContext(), chatId) ?: return
        val adapter = MessageAdapter(this, loadMessages(), conversation.colors)
        this.adapter = adapter
        selectionHelper.setAdapter(adapter)
        selectionHelper.onSelectionChanged = { adapter.notifyDataSetChanged() }
        (view as RecyclerView).adapter = adapter
        val messageId = requireArguments().getLong(ARG_MESSAGE_ID, -1L)
        (0 until adapter.itemCount).firstOrNull { adapter.getItemId(it) == messageId }?.let { view.scrollToPosition(it) }
    }

    private fun loadMessages(): Cursor = DataSource.getMessageCursor(requireContext(), chatId, limit)

    fun reloadMessages() {
        adapter?.changeCursor(loadMessages())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectionHelper.finishActionMode()
        adapter?.cursor?.close()
        adapter = null
    }

    companion object {
        const val ARG_CONVERSATION_ID = "conversation_id"
        const val ARG_MESSAGE_ID = "message_id"
        const val ARG_LIMIT = "limit"
    }
}
