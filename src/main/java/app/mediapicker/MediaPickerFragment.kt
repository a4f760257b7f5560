/*
 * Shows one centred button that starts the system image capture intent. The returned thumbnail is
 * written to a JPEG file in the cache, and the file is reported to the bound PickerCallback.
 * bindSession must run before a photo comes back, or the file is written but no session is told.
 * The result arrives through startActivityForResult and is matched by the camera request code.
 */
package app.mediapicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.attach.AttachCodes
import app.listeners.PickerCallback
import app.resources.StringIds
import java.io.File

/** The camera tab: takes a photo with the device's camera app, keeps it in the cache and picks it. */
class MediaPickerFragment : Fragment() {
    private var session: PickerCallback? = null

    fun bindSession(session: PickerCallback) {
        this.session = session
    }

    /** Takes this tab out of the panel. */
    fun release() {
        // Only an added fragment can be removed through its fragment manager;
        // commitAllowingStateLoss lets the removal run even after state has been saved.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(requireContext())
        val button = Button(requireContext())
        button.setText(StringIds.attach_take_photo)
        @Suppress("DEPRECATION")
        button.setOnClickListener { startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), AttachCodes.Camera.requestCode) }
        frame.addView(button, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return frame
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != AttachCodes.Camera.requestCode || resultCode != Activity.RESULT_OK) return
        // Without EXTRA_OUTPUT the camera returns only a small Bitmap under data; missing extras
        // or another type end here without a pick.
        val photo = data?.extras?.get("data") as? Bitmap ?: return
        // The millisecond timestamp names each file, so photos taken at different moments don't
        // overwrite each other.
        val file = File(requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        session?.onMediaPicked(Uri.fromFile(file), "image/jpeg")
    }

    companion object {
        fun new(): MediaPickerFragment = MediaPickerFragment()
    }
}
