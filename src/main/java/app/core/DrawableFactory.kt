/*
 * Makes one-colour rounded-rectangle backgrounds. @JvmStatic lets Java call both overloads as
 * static methods, and the Int overload only widens the radius to Float.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableFactory {
    /**
     * A rectangle of one colour with rounded corners. With applySubtleEffects it also gets a thin
     * faint outline, so a white shape stays visible on a white surface.
     */
    @JvmStatic
    fun createRoundedDrawable(color: Int, radius: Float, applySubtleEffects: Boolean): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radius
        if (applySubtleEffects) {
            // The outline is one pixel wide, black at alpha 26 of 255, which is about 10%.
            drawable.setStroke(1, Color.argb(26, 0, 0, 0))
        }
        return drawable
    }

    @JvmStatic
    fun createRoundedDrawable(color: Int, radius: Int, applySubtleEffects: Boolean): Drawable =
        createRoundedDrawable(color, radius.toFloat(), applySubtleEffects)
}
