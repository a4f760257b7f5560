/*
 * Saving works in two steps. save gets the permission, then copies from the message's content uri.
 * openOutput picks the destination by release: a plain file in the public folder before Android
 * 10, a MediaStore entry after it. Every failure ends in the not-saved toast.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.Toast
import app.database.Message
import app.resources.StringIds
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Copies a message's picture or video to the device's shared Pictures or Movies, and says whether
 * it was saved. Before Android 10 this needs the storage permission, which it asks for (request 1)
 * when missing; the screen saves again once it is granted.
 */
class MessageSaver(private val activity: Activity) {

    fun save(message: Message) {
        // Only releases before Android 10 need WRITE_EXTERNAL_STORAGE. Asking for it ends this
        // call, and the answer reaches the activity under request code 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            return
        }
        // Any exception in this block gives false rather than a crash; examples are a null mime
        // type, an unreadable uri and a failed insert.
        val saved = try {
            val mimeType = message.mimeType!!
            // The name joins the message id and the type's extension: message 42 of type
            // image/jpeg gives message_42.jpg. A type with no known extension gives .bin.
            val name = "message_${message.id}.${MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "bin"}"
            // use closes both streams, even when the copy throws.
            activity.contentResolver.openInputStream(Uri.parse(message.data))!!.use { input ->
                openOutput(name, mimeType).use { input.copyTo(it) }
            }
            true
        } catch (e: Exception) {
            false
        }
        Toast.makeText(activity, if (saved) StringIds.mediaSaved else StringIds.mediaNotSaved, Toast.LENGTH_SHORT).show()
    }

    private fun openOutput(name: String, mimeType: String): OutputStream {
        // Only video types go to Movies; images and every other type go to Pictures.
        val video = mimeType.startsWith("video/")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val dir = Environment.getExternalStoragePublicDirectory(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            // mkdirs creates the folder if it is missing. If the folder can't be made, the
            // FileOutputStream below throws and the save reports failure.
            dir.mkdirs()
            return FileOutputStream(File(dir, name))
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH puts the entry in the shared Pictures or Movies folder with no file
            // path and no storage permission.
            put(MediaStore.MediaColumns.RELATIVE_PATH, if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = activity.contentResolver.insert(collection, values)!!
        return activity.contentResolver.openOutputStream(uri)!!
    }
}
