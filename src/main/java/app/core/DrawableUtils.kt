/*
 * Stateless helpers for drawables and bitmaps: fading a drawable, turning a file uri into one
 * other apps can open, and masking a bitmap in place to a shape.
 */
package app.core

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object DrawableUtils {
    /** The drawable drawn at its alpha times factor (0 to 1). */
    fun applyAlpha(drawable: Drawable, factor: Float): Drawable {
        // mutate gives this drawable its own state, so the new alpha does not spread to other
        // drawables loaded from the same resource.
        val result = drawable.mutate()
        // The alpha is set to 255 times factor, cut to a whole number, so a factor of 0.5 gives
        // 127.
        result.alpha = (255 * factor).toInt()
        return result
    }

    /** A uri other apps may read: a file becomes a content uri of the app's FileProvider; others stay. */
    fun toShareableUri(context: Context, uri: Uri): Uri =
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            // The authority, the package name plus .fileprovider, has to match a FileProvider the
            // app declares, or getUriForFile throws.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(uri.path!!))
        } else {
            uri
        }

    /** Cuts a mutable bitmap to the shape of the drawable maskId, stretched over it; an immutable one stays as it is. */
    fun processBitmap(context: Context, bitmap: Bitmap, maskId: Int) {
        if (!bitmap.isMutable) return
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        context.getDrawable(maskId)!!.apply { setBounds(0, 0, bitmap.width, bitmap.height) }.draw(Canvas(mask))
        // DST_IN keeps the bitmap's pixels only where the mask was drawn, scaled by the mask's
        // alpha. Wherever the drawable left the mask clear, those pixels become transparent.
        Canvas(bitmap).drawBitmap(mask, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
        mask.recycle()
    }
}
