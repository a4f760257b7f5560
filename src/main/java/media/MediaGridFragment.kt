/*
 * Shows one conversation's media in a three-column grid and tracks a selection mode in the
 * selecting flag. The adapter is built in onCreateView and reports taps back here, since this
 * fragment is its MediaListener. A long press turns selection mode on through the host
 * MediaGridActivity; after that, taps toggle items instead of opening the viewer. clearSelection
 * leaves that mode, and deleteSelected acts on the chosen items.
 */
package media

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MediaAdapter
import app.data.DataSource
import app.listeners.MediaListener
import app.media.MediaItem
import xyz.fenvaria.messenger.activity.ImageViewerActivity
import xyz.fenvaria.messenger.activity.MediaGridActivity

/**
 * A conversation's pictures and videos in a grid. A tap opens one in the image viewer; a long
 * press starts the screen's selection mode, in which taps select and deletion removes the selected.
 */
class MediaGridFragment : Fragment(), MediaListener {
    private lateinit var adapter: MediaAdapter
    private var selecting = false

    /**
     * Read from the arguments on every use; -1 if the id was never stored there.
     */
    private val conversationId: Long get() = arguments.getLong(ARG_CONVERSATION_ID, -1L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = MediaAdapter(DataSource.getMessages(activity, conversationId), this)
        return RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, COLUMNS)
            // Inside apply, a bare adapter means the RecyclerView's own property, so the
            // fragment's field needs the qualified this.
            adapter = this@MediaGridFragment.adapter
        }
    }

    /**
     * The cast throws if an adapter item is not a MediaItem.
     */
    private fun itemAt(position: Int): MediaItem = adapter.items[position] as MediaItem

    override fun onMediaClicked(items: List<*>, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (selecting) {
            toggle(position)
            return
        }
        startActivity(Intent(activity, ImageViewerActivity::class.java)
            .putExtra(ImageViewerActivity.conversationIdKey, conversationId)
            .putExtra(ImageViewerActivity.messageIdKey, itemAt(position).message.id))
    }

    override fun onMediaLongClicked(position: Int) {
        // Only the first long press starts the action mode, and for the cast the host must be a
        // MediaGridActivity. The pressed item is toggled either way, so that first press also
        // selects it.
        if (!selecting) {
            (activity as MediaGridActivity).startActionMode()
            selecting = true
        }
        toggle(position)
    }

    private fun toggle(position: Int) {
        // Positions the adapter calls unselectable are left unchanged.
        if (adapter.isIndexSelectable(position)) adapter.setSelected(position, !itemAt(position).isSelected)
    }

    fun clearSelection() {
        selecting = false
        for (position in 0 until adapter.itemCount) {
            if (itemAt(position).isSelected) adapter.setSelected(position, false)
        }
    }

    fun deleteSelected() {
        // E.g. items A (selected), B and C (selected) give selected [A, C], each deleted by
        // message id, and kept [B]. The whole-list refresh then shows only B, because several
        // positions shift at once.
        val (selected, kept) = adapter.items.map { it as MediaItem }.partition { it.isSelected }
        selected.forEach { DataSource.deleteMessage(activity, it.message.id) }
        adapter.items = kept
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_CONVERSATION_ID = "conversation_id"
        private const val COLUMNS = 3

        /**
         * The id travels in the arguments Bundle, which conversationId reads back.
         */
        fun newInstance(conversationId: Long) = MediaGridFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CONVERSATION_ID, conversationId) }
        }
    }
}
