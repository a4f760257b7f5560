/*
 * Holds a row of the conversation list: its optional views, the conversation now shown and a click
 * listener. The single click handler set in init reads both fields at click time, so bind and
 * setClickListener change what a tap does without registering again. setState marks pinned rows as
 * activated and unread rows in bold.
 */
package app.holders

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.Conversation
import app.listeners.ConversationClickListener
import app.resources.ViewIds

/** A row of the conversation list. */
class ConversationViewHolder(
    itemView: View,
    var conversation: Conversation?,
    private var clickListener: ConversationClickListener?
) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView? = itemView.findViewById<TextView>(ViewIds.conversationTitle)
    val subtitleView: TextView? = itemView.findViewById<TextView>(ViewIds.conversationSummary)
    val timeView: TextView? = itemView.findViewById<TextView>(ViewIds.conversationDate)
    val initialView: TextView? = itemView.findViewById<TextView>(ViewIds.conversationInitial)
    val avatarIcon: ImageView? = itemView.findViewById<ImageView>(ViewIds.conversationIcon)
    val avatarImage: ImageView? = itemView.findViewById<ImageView>(ViewIds.conversationPhoto)
    val placeholderView: ImageView? = itemView.findViewById<ImageView>(ViewIds.conversationAvatar)
    val statusIcon: ImageView? = itemView.findViewById<ImageView>(ViewIds.conversationMuted)

    init {
        // A tap does nothing while either the conversation or the listener is null.
        itemView.setOnClickListener { conversation?.let { clickListener?.onConversationClicked(it) } }
    }

    fun bind(conversation: Conversation) {
        this.conversation = conversation
    }

    fun setClickListener(listener: ConversationClickListener?) {
        clickListener = listener
    }

    /** isFirst: the row is not pinned; isLast: it has unread messages, shown in bold. */
    fun setState(isFirst: Boolean, isLast: Boolean) {
        // For example, setState(false, true) makes the row activated and its title and subtitle
        // bold.
        itemView.isActivated = !isFirst
        // A null typeface keeps the default font family and changes only the style.
        titleView?.setTypeface(null, if (isLast) Typeface.BOLD else Typeface.NORMAL)
        subtitleView?.setTypeface(null, if (isLast) Typeface.BOLD else Typeface.NORMAL)
    }
}
