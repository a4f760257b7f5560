/*
 * Tints a menu item's icon white; mutate keeps the tint off other users of the same drawable, and
 * a null item or icon does nothing.
 */
package app.speech

import android.graphics.Color
import android.view.MenuItem

/** The look of the selection bar: its icons are white, like its overflow icon. */
object Theme {
    fun tintIcon(item: MenuItem?) {
        item?.icon?.mutate()?.setTint(Color.WHITE)
    }
}
