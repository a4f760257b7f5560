/*
 * Supplies a RecyclerView with one row per conversation from a fixed list, and fills each row
 * through a shared binder. onBindViewHolder hands each row to bindItem. bindItem first binds the
 * holder, then shows either a loaded avatar image or a gradient background with an initial or
 * icon, and always sets the title and subtitle last. Subclasses can change both the row layout and
 * the binding step.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import xyz.fenvaria.messenger.R
import app.chat.binding.ConversationItemBinder
import app.core.ConversationRules
import app.database.Conversation
import app.holders.ConversationViewHolder
import app.listeners.ConversationClickListener

open class ConversationAdapter(
    private val conversations: List<Conversation>,
    private val clickListener: ConversationClickListener?,
    private val binder: ConversationItemBinder
) : RecyclerView.Adapter<ConversationViewHolder>() {

    /**
     * Int.MIN_VALUE marks the colour as not loaded yet, so it is read from resources only once, in
     * the first onCreateViewHolder call.
     */
    private var defaultColor: Int = Int.MIN_VALUE

    override fun getItemCount(): Int = conversations.size

    open fun bindItem(holder: ConversationViewHolder, position: Int) {
        val conversation = conversations[position]
        holder.bind(conversation)
            // A null imageUri and an empty one both take the fallback branch. Only a non-empty URI
            // loads an image.
            if (conversation.imageUri != null && !conversation.imageUri!!.isEmpty()) {
                binder.loadAvatarImage(holder, conversation)
            } else {
                // Hide the image view so that the gradient and the initial or icon show in its
                // place.
                holder.avatarImage?.visibility = View.GONE
                binder.bindGradientBackground(holder, conversation)
                if (ConversationRules.showsInitials(conversation)) {
                    binder.bindInitial(holder, conversation)
                } else {
                    binder.bindAvatarIcon(holder, conversation)
                }
            }
        // Runs on both avatar branches, so every row gets its title and subtitle.
        binder.bindTitleAndSubtitle(holder, conversation)
    }

    open val layoutId: Int get() = R.layout.item_conversation
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = ConversationViewHolder(view, null, null)
        // The listener may be null, and it is passed on unchanged.
        holder.setClickListener(clickListener)
        if (defaultColor == Int.MIN_VALUE) {
            defaultColor = parent.context.resources.getColor(R.color.default_color)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
