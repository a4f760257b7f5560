/*
 * Inflates a preview for one attached media item and wires its thumbnail, color swatches, crop and
 * delete actions to an AttachmentManager. Colors come from the manager's settings and tint the
 * swatches and the crop screen. Images get a crop action that sends a UCrop screen into a
 * temporary cache file and then notifies the manager. Audio and documents show a fixed
 * black-tinted icon, and all other types are loaded into the thumbnail by Glide.
 */
package app.attach

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.attach2.AttachmentManager
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ViewIds
import app.media.MediaSettings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

class AttachmentPreview (private val context: Context) {

    /**
     * Inflated without a parent, so the caller must add rootView to a container itself.
     */
    val rootView: View = LayoutInflater.from(context).inflate(LayoutIds.attachmentPreview, null, false)

    /**
     * Each lookup runs on first access; the !! lookups throw if the layout lacks that id, while
     * colorSwatch and cropButton may be absent and are then skipped.
     */
    private val thumbnail by lazy { rootView.findViewById<ImageView>(ViewIds.thumbnail)!! }
    private val colorSwatch: CircleImageView? by lazy { rootView.findViewById<CircleImageView>(ViewIds.colorSwatch) }
    private val cropButton: View? by lazy { rootView.findViewById<View>(ViewIds.cropButton) }
    private val accentSwatch: CircleImageView by lazy { rootView.findViewById<CircleImageView>(ViewIds.accentSwatch)!! }
    private val deleteButton: View by lazy { rootView.findViewById<View>(ViewIds.deleteButton)!! }

    /**
     * Both are set only by bindAttachment, and reading them before that throws.
     */
    lateinit var mediaUri: Uri
    lateinit var mimeType: String

    /**
     * Shows the given media in this preview, with crop and remove actions handled by [attachmentManager].
     */
    fun bindAttachment(attachmentManager: AttachmentManager, mediaUri: Uri, mimeType: String) {
        this.mediaUri = mediaUri
        this.mimeType = mimeType
        // Colors are read once at bind time and captured by the crop listener.
        var toolbarColor = attachmentManager.settings().toolbarColor
        var statusBarColor = attachmentManager.settings().statusBarColor
        var widgetColor = attachmentManager.settings().widgetColor

        if (MediaSettings.isImage(mimeType)) {
            colorSwatch?.apply { setImageDrawable(ColorDrawable(widgetColor)) }
            cropButton?.apply {
                this.setOnClickListener {
                    try {
                        with(UCrop.Options()) {
                            setToolbarColor(toolbarColor)
                            setStatusBarColor(statusBarColor)
                            setActiveControlsWidgetColor(widgetColor)
                            setCompressionFormat(Bitmap.CompressFormat.JPEG)
                            setCompressionQuality(100)
                            setFreeStyleCropEnabled(true)

                            // Each click creates a new empty temp file in the cache directory for
                            // UCrop's JPEG output. The context must be an Activity, or the cast
                            // throws and the catch below logs it.
                            UCrop.of(mediaUri, Uri.fromFile(File.createTempFile("ucrop", "jpg", this@AttachmentPreview.context.cacheDir)))
                                .withOptions(this)
                                .start(this@AttachmentPreview.context as Activity)
                            // Reached only if the crop screen started without throwing.
                            attachmentManager.onCropLaunched(this@AttachmentPreview)
                        }
                    } catch(e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            cropButton?.apply { visibility = View.GONE }
        }

        accentSwatch?.apply { setImageDrawable(ColorDrawable(widgetColor)) }

        deleteButton?.apply {
            this.setOnClickListener {
                // Removes by the uri captured at bind time.
                attachmentManager.remove(mediaUri)
            }
        }

        with(thumbnail) {
            this.clipToOutline = true
            // Audio and documents return early, so Glide never loads them.
            if (MediaSettings.isAudio(mimeType)) {
                setImageResource(DrawableIds.audioIcon)
                imageTintList = ColorStateList.valueOf(Color.BLACK)
                return
            } else if (MediaSettings.isDocument(mimeType)) {
                setImageResource(DrawableIds.documentIcon)
                imageTintList = ColorStateList.valueOf(Color.BLACK)
                return
            }
            // DATA caches the original source bytes on disk, and the placeholder shows until
            // loading finishes.
            Glide.with(this@AttachmentPreview.context).load(mediaUri).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(DrawableIds.placeholder)).into(this)
        }
    }
}
