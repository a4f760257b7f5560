/*
 * Looks up a grid cell's three views once and throws if any is missing. mimeType and uri start
 * null and are set by whatever binds the cell, so later handlers can read the item back.
 */
package app.holders

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

/** A cell of a media grid: the image, a play mark for videos, the selection overlay, and the item it shows. */
class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById<ImageView>(ViewIds.mediaImage)!!
    val playIcon: View = itemView.findViewById<View>(ViewIds.playIcon)!!
    val selectionOverlay: View = itemView.findViewById<View>(ViewIds.selectionOverlay)!!
    var mimeType: String? = null
    var uri: Uri? = null
}
