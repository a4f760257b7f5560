package app.core

import android.graphics.drawable.Drawable

object DrawableUtils {
    /** The drawable drawn at its alpha times factor (0 to 1). */
    fun applyAlpha(drawable: Drawable, factor: Float): Drawable {
        val result = drawable.mutate()
        result.alpha = (255 * factor).toInt()
        return result
    }
}
