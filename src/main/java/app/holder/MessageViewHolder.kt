/*
 * Looks up a message row's views once. Each may be null when the layout lacks it, and content
 * holds the data string bound to the row.
 */
package app.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

/** A message row: its bubble, the text or the image it shows, and the message data bound to it. */
class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemContainer: View? = itemView.findViewById(ViewIds.messageContainer)
    val textView: TextView? = itemView.findViewById(ViewIds.messageText)
    val imageView: ImageView? = itemView.findViewById(ViewIds.messageImage)
    var content: String? = null
}
