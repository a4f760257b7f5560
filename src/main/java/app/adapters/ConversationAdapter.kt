package app.adapters

import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ColorUtils
import app.core.ConversationRules
import app.core.DisplayUtils
import app.core.DrawableFactory
import app.core.PreviewFormatter
import app.database.Conversation
import app.holders.ConversationViewHolder
import app.listeners.ConversationClickListener
import app.theme.ThemeManager
import com.bumptech.glide.Glide
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

open class ConversationAdapter(
    private val conversations: List<Conversation>,
    private val clickListener: ConversationClickListener?
) : RecyclerView.Adapter<ConversationViewHolder>() {

    /**
     * Int.MIN_VALUE marks that the default color has not been read yet.
     */
    private var defaultColor: Int = Int.MIN_VALUE

            private fun bindAvatar(conversation: Conversation, holder: ConversationViewHolder) {
                val theme = ThemeManager.getCurrentTheme()
                
                if (theme.hasGradient()) {
                    // Faded diagonal gradient from the palette entry picked by the seed
                    val gradientIndex = ((conversation.seed) % 3).toInt()
                    val avatarDrawable = DrawableFactory.createDrawable(theme.palette.gradients[gradientIndex][0], 10000f, false) as GradientDrawable
                    avatarDrawable.orientation = GradientDrawable.Orientation.TL_BR
                    avatarDrawable.colors = intArrayOf(
                        ColorUtils.withAlpha(theme.palette.gradients[gradientIndex][0], 0.3f),
                        ColorUtils.withAlpha(theme.palette.gradients[gradientIndex][1], 0.3f)
                    )
                    holder.avatarView?.setImageDrawable(avatarDrawable)
                } else {
                    // Pick an avatar drawable from the seed so the same conversation keeps the same one
                    val avatarDrawables = theme.avatarDrawables
                    // For example, seed 10 with four drawables picks index 2.
                    holder.avatarView?.setImageResource(avatarDrawables[(conversation.seed % avatarDrawables.size).toInt()])
                }
            }
        
            private fun loadPhoto(conversation: Conversation, holder: ConversationViewHolder) {
                // The suffix is added only when it is missing, so rebinding the same conversation
                // never doubles it.
                if (!conversation.photoUri!!.endsWith("/photo")) conversation.photoUri = conversation.photoUri!! + "/photo"
        
                // Clears the letter and icon so that a recycled holder shows only the photo.
                holder.initialText?.text = null
                holder.iconView?.visibility = View.GONE
                // Load failures are swallowed, and the holder keeps the cleared letter and icon.
                try {
                    Glide.with(holder.itemView.context)
                        .load(Uri.parse(conversation.photoUri))
                        .into(holder.photoView!!)
                } catch (e: Exception) {
                    // Photo could not be loaded
                }
            }
        
            private fun bindNameText(conversation: Conversation, holder: ConversationViewHolder) {
                // Show the first letter of the name instead of an icon
                if (holder.iconView?.visibility != View.GONE) holder.iconView?.visibility = View.GONE
                // A null name leaves the letter empty.
                holder.initialText?.text = conversation.name?.substring(0, 1)?.uppercase()
        
                val theme = ThemeManager.getCurrentTheme()

                if (theme.hasGradient()) {
                    // Diagonal gradient across the letter
                    val gradientIndex = ((conversation.seed) % 3).toInt()
                    holder.initialText?.setTextColor(theme.palette.gradients[gradientIndex][0])
                    // The end point lies on the 45° diagonal, with sin and cos both about 0.707 ×
                    // 24dp ≈ 17dp. Colors map to positions 0 and 1.
                    val letterGradient = LinearGradient(
                        0f, 0f,
                        (sin(PI / 4) * DisplayUtils.dpToPx(24f)).toFloat(), (cos(PI / 4) * DisplayUtils.dpToPx(24f)).toFloat(),
                        theme.palette.gradients[gradientIndex],
                        floatArrayOf(0f, 1f),
                        Shader.TileMode.CLAMP
                    )
        
                    holder.initialText?.paint?.shader = letterGradient
                } else {
                    holder.initialText?.setTextColor(theme.colors.accent)
                }
            }
        
            private fun bindIconTint(conversation: Conversation, holder: ConversationViewHolder) {
                // Group or single-person icon, tinted with a gradient or a flat color
                holder.initialText?.text = null
                if (holder.iconView?.visibility != View.VISIBLE) holder.iconView?.visibility = View.VISIBLE
                // A comma in participants means more than one person. Participants must be
                // non-null here.
                holder.iconView?.setImageResource(if (conversation.participants!!.contains(",")) R.drawable.ic_group else R.drawable.ic_person)
        
                val theme = ThemeManager.getCurrentTheme()
                if (theme.hasGradient() && holder.iconView != null) {
                    val gradientIndex = ((conversation.seed) % 3).toInt()
                    ColorUtils.applyGradient(holder.iconView!!, DisplayUtils.dpToPx(24f), DisplayUtils.dpToPx(24f), theme.palette.gradients[gradientIndex])
                } else {
                    holder.iconView?.setImageTintList(ColorStateList.valueOf(theme.colors.accent))
                }
            }
    override fun getItemCount(): Int = conversations.size

    /**
     * Open so that subclasses can change how a row is bound.
     */
    open fun bindItem(holder: ConversationViewHolder, position: Int) {
        val conversation = conversations[position]
        holder.bind(conversation)
            // A non-empty photo URI takes priority over the avatar, letter and icon.
            if (conversation.photoUri != null && !conversation.photoUri!!.isEmpty()) {
                loadPhoto(conversation, holder)
            } else {
                holder.photoView?.visibility = View.GONE
                bindAvatar(conversation, holder)
                if (ConversationRules.showsInitials(conversation)) {
                    bindNameText(conversation, holder)
                } else {
                    bindIconTint(conversation, holder)
                }
            }
        // Name and preview are set on every path, whether or not a photo exists.
        holder.nameText?.text = conversation.name
        holder.previewText?.text = PreviewFormatter.format(conversation.participants)
    }

    /**
     * Subclasses may override this to inflate a different row layout.
     */
    open val layoutId: Int get() = R.layout.item_conversation
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        // Passing false leaves attaching the view to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = ConversationViewHolder(view, null, null)
        holder.setClickListener(clickListener)
        // The color is read only once per adapter, on the first holder created.
        if (defaultColor == Int.MIN_VALUE) {
            defaultColor = parent.context.resources.getColor(R.color.default_color)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
