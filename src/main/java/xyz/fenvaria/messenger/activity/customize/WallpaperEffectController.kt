/*
 * Links two sliders, each 0 to 100, to a wallpaper preview. The blur slider redraws the image from
 * a downscaled, blurred copy of the source bitmap. The brightness slider, neutral at 50, sets the
 * alpha of a black or a white overlay. Callers set the source and then call refresh or reset to
 * draw; the optional SelectionListener hears only user-made slider moves.
 */
package xyz.fenvaria.messenger.activity.customize

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import effects.BlurUtils

/**
 * Drives the wallpaper preview from the blur slider (0 to 100 percent) and the brightness slider
 * (-50 to 50 around its middle): the image shows the source blurred as WallpaperLoader.processBitmap
 * blurs it, and the black or white overlay shows the darkening or lightening it applies.
 */
class WallpaperEffectController(
    private val activity: Activity,
    private val blurSlider: SeekBar,
    private val brightnessSlider: SeekBar,
    private val blackOverlay: View,
    private val whiteOverlay: View,
    private val imageView: ImageView
) {
    interface SelectionListener {
        fun onSelectionChanged()
    }

    private var listener: SelectionListener? = null
    private var sourceBitmap: Bitmap? = null

    init {
        blurSlider.max = 100
        brightnessSlider.max = 100
        blurSlider.setOnSeekBarChangeListener(SliderListener { updateBlur() })
        brightnessSlider.setOnSeekBarChangeListener(SliderListener { updateBrightness() })
    }

    /**
     * Every progress change redraws, including changes set in code such as reset. Only changes
     * made by the user reach the SelectionListener.
     */
    private inner class SliderListener(val update: () -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            update()
            if (fromUser) {
                listener?.onSelectionChanged()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * Stores only; nothing redraws until refresh or reset is called.
     */
    fun setSourceBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
    }

    fun getBlur(): Float = blurSlider.progress.toFloat()

    fun getBrightness(): Float = (brightnessSlider.progress - 50).toFloat()

    fun reset() {
        blurSlider.progress = 0
        brightnessSlider.progress = 50
        refresh()
    }

    fun refresh() {
        updateBlur()
        updateBrightness()
    }

    private fun updateBlur() {
        val source = sourceBitmap ?: return
        if (getBlur() == 0f) {
            imageView.setImageBitmap(source)
            return
        }
        // The same size and radius as the saved image, so the preview shows what apply writes.
        val ratio = minOf(1f, 600f / maxOf(source.width, source.height))
        // Scales so the longer side is at most 600 px and never scales up. For example, 1200x800
        // gets ratio 0.5 and becomes 600x400, while a 400x300 source keeps ratio 1. Each side is
        // at least 1 px, so a very thin image still scales.
        val small = Bitmap.createScaledBitmap(source, maxOf(1, (source.width * ratio).toInt()),
            maxOf(1, (source.height * ratio).toInt()), true)
        // The radius is the blur percentage applied to 25, so blur 40 gives radius 10.
        imageView.setImageBitmap(BlurUtils.blur(activity, small, (getBlur() / 100f * 25).toInt()))
    }

    private fun updateBrightness() {
        val brightness = getBrightness()
        // Either overlay reaches at most 0.8 alpha. Brightness -30 gives black 30 / 50 × 0.8 =
        // 0.48 and white 0.
        blackOverlay.alpha = if (brightness < 0) -brightness / 50f * 0.8f else 0f
        whiteOverlay.alpha = if (brightness > 0) brightness / 50f * 0.8f else 0f
    }
}
