/*
 * Builds and launches an open-document request and routes its result back to the caller. show
 * stores the callback and the limit in companion state shared by every builder, so only one pick
 * can be pending at a time, and a second show replaces the first callback. The host must pass the
 * result intent to deliver.
 */
package app.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.attach.AttachCodes
import app.listeners.PickerCallback

/**
 * Opens the system's document picker for the given types, one item or several. Its result comes
 * back to the activity under AttachCodes.Gallery and is handed on by deliver. The system picker has
 * no start folder, mode, crop or camera of its own, so those settings change nothing here.
 */
class PickerBuilder(private val activity: Activity) {
    private var types: Array<String> = arrayOf("*/*")
    private var multi = false
    private var limit = Int.MAX_VALUE

    fun setDirectory(path: String): PickerBuilder = this

    fun setMode(mode: Int): PickerBuilder = this

    fun setTypes(types: Array<String>): PickerBuilder = apply { this.types = types }

    fun setCrop(crop: Boolean): PickerBuilder = this

    fun setMulti(multi: Boolean): PickerBuilder = apply { this.multi = multi }

    fun setCamera(camera: Boolean): PickerBuilder = this

    /** At most this many of the picked items are handed on. */
    fun setLimit(limit: Int): PickerBuilder = apply { this.limit = limit }

    fun show(callback: PickerCallback) {
        pending = callback
        pendingLimit = limit
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi)
        activity.startActivityForResult(intent, AttachCodes.Gallery.requestCode)
    }

    companion object {
        private var pending: PickerCallback? = null
        private var pendingLimit = Int.MAX_VALUE

        /** Hands the picker's items (one in data, or several in its clip data) to the callback of show. */
        fun deliver(data: Intent) {
            val callback = pending ?: return
            // Cleared before the callbacks run, so a second deliver for the same pick does
            // nothing.
            pending = null
            val clip = data.clipData
            // Clip data comes first because several picked items arrive there; otherwise the
            // single data uri is used. If both are missing, the list is empty and the callback is
            // never called.
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
            uris.take(pendingLimit).forEach { callback.onMediaPicked(it, data.type ?: "*/*") }
        }
    }
}
