/*
 * Holds a contact row's name and photo views. Both must exist in the layout, or construction
 * throws.
 */
package app.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById<TextView>(ViewIds.contactName)!!
    val photoView: ImageView = itemView.findViewById<ImageView>(ViewIds.contactPhoto)!!
}
