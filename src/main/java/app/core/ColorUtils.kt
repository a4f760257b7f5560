/*
 * Stateless colour helpers for views: scaling a colour's alpha, drawing an oval gradient behind a
 * view, and tinting a list's overscroll glow. Each call acts at once on what it is given and keeps
 * nothing.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

object ColorUtils {
    /** The colour with its alpha multiplied by factor (0 to 1). */
    fun adjustAlpha(color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** A round diagonal gradient of the given size behind the view. */
    fun setGradientBackground(backgroundView: View, width: Int, height: Int, colors: IntArray) {
        // The colours run from the top-left corner to the bottom-right. The oval fills the size
        // set here, so 48 by 48 gives a circle.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        drawable.shape = GradientDrawable.OVAL
        drawable.setSize(width, height)
        backgroundView.background = drawable
    }

    /** The list's overscroll glow in the given colour. */
    fun tintRecyclerView(recyclerView: RecyclerView, color: Int) {
        // The list calls this factory for each edge it overscrolls, so every glow it makes carries
        // the given colour.
        recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
                EdgeEffect(view.context).apply { this.color = color }
        }
    }
}
