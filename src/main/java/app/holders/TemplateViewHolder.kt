/*
 * Looks up the text view once so that binding need not search again; a layout without it throws.
 */
package app.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds

/** A row of the template list: the template's text. */
class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById<TextView>(ViewIds.templateText)!!
}
