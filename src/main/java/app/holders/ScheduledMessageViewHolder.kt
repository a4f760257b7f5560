/*
 * Looks up a scheduled message row's header, body, image and status views once. Each is required,
 * so a layout missing any of them throws.
 */
package app.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

class ScheduledMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerView: TextView = itemView.findViewById<TextView>(ViewIds.scheduledHeader)!!
    val bodyView: TextView = itemView.findViewById<TextView>(ViewIds.scheduledBody)!!
    val imageView: ImageView = itemView.findViewById<ImageView>(ViewIds.scheduledImage)!!
    val statusView: ImageView = itemView.findViewById<ImageView>(ViewIds.scheduledStatus)!!
}
