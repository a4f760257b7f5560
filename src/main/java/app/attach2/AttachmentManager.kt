package app.attach2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import app.attach.AttachmentPreview
import app.resources.Colors
import com.yalantis.ucrop.UCrop

/** The composer's picked attachments, each shown by an AttachmentPreview in the previews row. */
class AttachmentManager(private val activity: Activity, private val previews: ViewGroup) {
    private val picked = LinkedHashMap<Uri, AttachmentPreview>()
    private var cropping: AttachmentPreview? = null

    /** Each picked uri with its mime type, in the order picked. */
    val attachments: Map<Uri, String> get() = picked.mapValues { it.value.mimeType }

    fun contains(uri: Uri): Boolean = picked.containsKey(uri)

    fun add(uri: Uri, mimeType: String) {
        val preview = AttachmentPreview(activity)
        picked[uri] = preview
        previews.addView(preview.rootView)
        preview.bindAttachment(this, uri, mimeType)
    }

    fun remove(uri: Uri) {
        picked.remove(uri)?.let { previews.removeView(it.rootView) }
    }

    fun clear() {
        picked.clear()
        previews.removeAllViews()
    }

    /** The crop screen's colours. */
    fun settings(): Settings {
        val accent = activity.resources.getColor(Colors.attachAccent)
        return Settings(accent, accent, accent)
    }

    fun onCropLaunched(preview: AttachmentPreview) {
        cropping = preview
    }

    /** A finished crop takes the cropped attachment's place; false for results of other requests. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != UCrop.REQUEST_CROP) return false
        val preview = cropping ?: return true
        cropping = null
        val output = if (resultCode == Activity.RESULT_OK && data != null) UCrop.getOutput(data) else null
        if (output != null) {
            remove(preview.mediaUri)
            add(output, "image/jpeg")
        }
        return true
    }

    class Settings(val toolbarColor: Int, val statusBarColor: Int, val widgetColor: Int)
}
