package app.chat

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.colors.ColorPalette
import app.conversation.ConversationFragment
import app.data.DataSource
import app.database.Message
import app.holder.MessageViewHolder
import app.resources.LayoutIds
import xyz.fenvaria.messenger.activity.ImageViewerActivity

/**
 * The message list over a cursor of the conversation's messages, one row per cursor position.
 * The view type is the message type: 0 a received message, in a bubble of the conversation's
 * colour, any other a sent one. A tap on a picture opens the image viewer; a long press selects.
 */
class MessageAdapter(
    private val fragment: ConversationFragment,
    var cursor: Cursor,
    private val colors: ColorPalette
) : RecyclerView.Adapter<MessageViewHolder>() {
    private val imageBinder = ImageBinder(this)
    private val textStyler = MessageTextStyler()
    private val linkifyHelper = LinkifyHelper(fragment, colors.colorAccent, colors.color)

    override fun getItemCount(): Int = cursor.count

    private fun getMessage(position: Int): Message {
        cursor.moveToPosition(position)
        return Message().apply { fromCursor(cursor) }
    }

    override fun getItemId(position: Int): Long = getMessage(position).id

    override fun getItemViewType(position: Int): Int = getMessage(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val layout = if (viewType == 0) LayoutIds.messageReceived else LayoutIds.messageSent
        val holder = MessageViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        if (viewType == 0) {
            holder.itemContainer?.backgroundTintList = ColorStateList.valueOf(colors.color)
        }
        return holder
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getMessage(position)
        val selection = fragment.selectionHelper
        val mimeType = message.mimeType ?: ""
        holder.content = message.data
        holder.itemView.setBackgroundColor(if (selection.isSelected(position)) SELECTED_COLOR else Color.TRANSPARENT)
        holder.itemContainer?.setOnClickListener {
            if (!selection.toggleSelection(holder) && (mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
                openViewer(holder.itemView.context, message)
            }
        }
        holder.itemContainer?.setOnLongClickListener {
            if (!selection.isSelecting()) selection.startActionMode()
            selection.toggleSelection(holder)
        }

        if (mimeType.startsWith("text/")) {
            imageBinder.hideView(holder.imageView)
            imageBinder.showView(holder.textView)
            holder.textView?.text = message.text
            textStyler.applyTextSize(holder, message)
            linkifyHelper.bindLinks(holder, message)
            return
        }
        imageBinder.showView(holder.imageView)
        imageBinder.hideView(holder.textView)
        when {
            mimeType == "image/gif" -> imageBinder.loadThumbnail(holder)
            mimeType.startsWith("image/") -> imageBinder.loadBitmapWithCallback(holder, position)
            mimeType.startsWith("video/") -> imageBinder.loadThumbnailWithCallback(holder)
            else -> {
                imageBinder.showView(holder.textView)
                imageBinder.bindItem(holder, position)
            }
        }
    }

    private fun openViewer(context: Context, message: Message) {
        context.startActivity(Intent(context, ImageViewerActivity::class.java)
            .putExtra(ImageViewerActivity.conversationIdKey, message.conversationId)
            .putExtra(ImageViewerActivity.messageIdKey, message.id))
    }

    /** Shows the given messages in place of the current ones, and closes the old cursor. */
    fun changeCursor(newCursor: Cursor) {
        val old = cursor
        cursor = newCursor
        old.close()
        notifyDataSetChanged()
    }

    /** After the selected rows up to lastSelected were deleted: the list reads the conversation again. */
    fun removeMessages(context: Context, conversationId: Long, lastSelected: Int) {
        changeCursor(DataSource.getMessageCursor(context, conversationId, fragment.limit))
    }

    companion object {
        private const val SELECTED_COLOR = 0x33000000
    }
}
