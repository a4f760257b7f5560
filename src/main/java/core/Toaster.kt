/*
 * Gets its context from AppContext.getContext, so AppContext must be set before the first call.
 */
package core

import android.widget.Toast
import app.core.AppContext

/** Short toasts from places that hold no context, through the application's. */
object Toaster {
    @JvmStatic
    fun show(text: String) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
