/*
 * Holds one blacklist row's text view; construction throws if the layout lacks it.
 */
package app.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

class BlacklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById<TextView>(ViewIds.blacklistText)!!
}
