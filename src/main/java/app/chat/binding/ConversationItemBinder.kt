/*
 * Binds one Conversation onto a ConversationViewHolder's views, reading colors, gradients and
 * avatars from the current theme on every call. Each method handles one piece of the row: the mute
 * icon, the initial letter or broadcast icon, the timestamp, the avatar image and its placeholder,
 * the title and snippet, and the state colors. bindInitial and bindAvatarIcon take turns over
 * initialView and avatarIcon, each clearing what the other shows. Gradient choice is always
 * conversation.id % 3, so a conversation gets the same gradient in every method.
 */
package app.chat.binding

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import app.holders.ConversationViewHolder
import app.core.ColorUtils
import app.core.DateTimeUtils
import app.core.DisplayUtils
import app.core.DrawableFactory
import app.database.Conversation
import app.resources.DrawableIds
import app.theme.ThemeManager
import app.wallpaper.TextShadowHelper
import com.bumptech.glide.Glide
import kotlin.math.cos
import kotlin.math.sin

class ConversationItemBinder(private val activity: Activity) {

    fun updateStatusIcon(holder: ConversationViewHolder, conversation: Conversation) {
        if (conversation.isMuted) {
            holder.statusIcon?.visibility = View.VISIBLE
        } else {
            // Returns early when the icon is already hidden, skipping a needless visibility
            // change.
            if (holder.statusIcon?.visibility == View.GONE) return
            holder.statusIcon?.visibility = View.GONE
        }
    }

    fun bindInitial(holder: ConversationViewHolder, conversation: Conversation) {
        // Uppercases the title's first character; a null title leaves the text null.
        holder.initialView?.text = conversation.title?.substring(0, 1)?.uppercase()

        if (ThemeManager.getCurrentTheme().isGradientEnabled()) {
            // Picks one of three theme gradients from the id, e.g. id 7 gives index 1.
            val gradientIndex = (conversation.id % 3).toInt()

            holder.initialView?.setTextColor(ThemeManager.getCurrentTheme().gradients.colors[gradientIndex][0])

            // At 45 degrees sin and cos are both about 0.707, so the shader runs diagonally from
            // the top-left to roughly (17dp, 17dp) and clamps its end colors beyond that.
            val angleRadians = Math.PI / 4
            val gradient = LinearGradient(
                0f, 0f,
                (sin(angleRadians) * DisplayUtils.dpToPx(24f)).toFloat(),
                (cos(angleRadians) * DisplayUtils.dpToPx(24f)).toFloat(),
                ThemeManager.getCurrentTheme().gradients.colors[gradientIndex],
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )

            holder.initialView?.paint?.shader = gradient
        } else {
            holder.initialView?.setTextColor(ThemeManager.getCurrentTheme().colors.accentColor)
        }

        // Hides the broadcast icon so that only the letter shows.
        if (holder.avatarIcon?.visibility == View.GONE) return
        holder.avatarIcon?.visibility = View.GONE
    }

    fun bindAvatarIcon(holder: ConversationViewHolder, conversation: Conversation) {
        // Clears the letter so that only the icon shows, the reverse of bindInitial.
        holder.initialView?.text = null

        if (holder.avatarIcon?.visibility != View.VISIBLE) {
            holder.avatarIcon?.visibility = View.VISIBLE
        }

        holder.avatarIcon?.setImageResource(
            if (conversation.isOutgoing == true) {
                DrawableIds.ik_broadcast_sent_slim
            } else {
                DrawableIds.ik_broadcast_received_slim
            }
        )

        // The null check here is what keeps the !! below from throwing.
        if (ThemeManager.getCurrentTheme().isGradientEnabled() && holder.avatarIcon != null) {
            val gradientIndex = (conversation.id % 3).toInt()
            ColorUtils.setGradientBackground(
                backgroundView = holder.avatarIcon!!,
                width = DisplayUtils.dpToPx(24f),
                height = DisplayUtils.dpToPx(24f),
                colors = ThemeManager.getCurrentTheme().gradients.colors[gradientIndex]
            )
        } else {
            holder.avatarIcon?.imageTintList = ColorStateList.valueOf(ThemeManager.getCurrentTheme().colors.accentColor)
        }
    }

    fun bindTimestamp(holder: ConversationViewHolder, conversation: Conversation) {
        holder.timeView?.text =
            DateTimeUtils.INSTANCE.formatDateTimeRelativeToNow(holder.itemView.context, conversation.timestamp)
    }

    fun loadAvatarImage(holder: ConversationViewHolder, conversation: Conversation) {
        // avatarImage must be present or the !! throws.
        Glide.with(holder.itemView.context)
            .load(Uri.parse(conversation.imageUri))
            .into(holder.avatarImage!!)
        // Hides the placeholder as soon as the load starts, not when it finishes; INVISIBLE keeps
        // its layout space.
        holder.placeholderView?.visibility = View.INVISIBLE
    }

    fun bindGradientBackground(holder: ConversationViewHolder, conversation: Conversation) {
        if (ThemeManager.getCurrentTheme().isGradientEnabled()) {
            val gradientIndex = (conversation.id % 3).toInt()
            // A radius of 10000 is far larger than the view, so the corners round into a pill or
            // circle. The cast throws if the factory returns any other drawable type.
            val gradientDrawable = DrawableFactory.createRoundedDrawable(
                ThemeManager.getCurrentTheme().gradients.colors[gradientIndex][0],
                10000f,
                applySubtleEffects = false
            ) as GradientDrawable
            gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
            // Swaps in the gradient's first two colors at 0.3 alpha, drawn from top-left to
            // bottom-right.
            gradientDrawable.colors = intArrayOf(
                ColorUtils.adjustAlpha(ThemeManager.getCurrentTheme().gradients.colors[gradientIndex][0], 0.3f),
                ColorUtils.adjustAlpha(ThemeManager.getCurrentTheme().gradients.colors[gradientIndex][1], 0.3f)
            )
            holder.placeholderView?.setImageDrawable(gradientDrawable)
        } else {
            val avatarArray = ThemeManager.getCurrentTheme().avatarDrawables
            // Picks a theme avatar by id modulo the count, e.g. 5 avatars and id 12 give index 2;
            // an empty array makes the modulo throw.
            holder.placeholderView?.setImageResource(avatarArray[(conversation.id % avatarArray.size).toInt()])
            // Only this branch makes the placeholder visible; the gradient branch leaves its
            // visibility unchanged.
            holder.placeholderView?.visibility = View.VISIBLE
        }
    }

    fun bindTitleAndSubtitle(holder: ConversationViewHolder, conversation: Conversation) {
        // Set title
        holder.titleView?.text = conversation.title

        if (ThemeManager.getCurrentTheme().labels.shadowEnabled) {
            TextShadowHelper.applyTextShadow(holder.titleView)
            TextShadowHelper.applyTextShadow(holder.subtitleView)
            TextShadowHelper.applyTextShadow(holder.initialView)
        }

        // Set subtitle with safe default
        val lastMessage = conversation.snippet
        if (lastMessage != null && (lastMessage.startsWith("file://") || lastMessage.startsWith("content://"))) {
            holder.subtitleView!!.text = ""
        } else {
            holder.subtitleView!!.text = lastMessage ?: ""
        }
    }

    fun bindStateColors(holder: ConversationViewHolder, conversation: Conversation) {
        // The branches come down to isFirst = not pinned and isLast = unread. If either flag is
        // null, no branch matches and the holder keeps its earlier state.
        if (conversation.isPinned == true && conversation.isUnread == true) {
            holder.setState(isFirst = false, isLast = true)
        } else if (conversation.isUnread == true && conversation.isPinned == false) {
            holder.setState(isFirst = true, isLast = true)
        } else if (conversation.isUnread == false && conversation.isPinned == true) {
            holder.setState(isFirst = false, isLast = false)
        } else if (conversation.isUnread == false && conversation.isPinned == false) {
            holder.setState(isFirst = true, isLast = false)
        }

        // View-specific color updates
        holder.titleView?.setTextColor(ThemeManager.getCurrentTheme().labels.primaryColor)
        // The status icon is tinted with the same primary label color as the title.
        holder.statusIcon?.imageTintList = ColorStateList.valueOf(ThemeManager.getCurrentTheme().labels.primaryColor)
        holder.subtitleView?.setTextColor(ThemeManager.getCurrentTheme().labels.secondaryColor)
        holder.timeView?.setTextColor(ThemeManager.getCurrentTheme().labels.timeColor)
    }
}
