/*
 * Looks up the recipient field on every access and wires the send button to the presenter's send;
 * setup must run after the layout is set, or findViewById's !! throws.
 */
package compose

import android.view.View
import android.widget.EditText
import app.resources.ViewIds
import xyz.fenvaria.messenger.activity.compose.ComposeActivity

/** The screen's own views: the recipient field, and the composer's send button. */
class ComposeHelper(private val activity: ComposeActivity) {
    val recipientField: EditText get() = activity.findViewById<EditText>(ViewIds.recipient)!!

    fun setup() {
        activity.findViewById<View>(ViewIds.send)!!.setOnClickListener { activity.getPresenter().send() }
    }
}
