package app.attach

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.provider.MediaStore
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import app.listeners.PickerCallback
import app.resources.StringIds

/**
 * The recorder tab: a button that records a video with the device's camera app. The video comes
 * back to the activity under AttachCodes.Video and deliver picks it.
 */
class CameraRecorderView(context: Context, callback: PickerCallback, color: Int) : FrameLayout(context) {
    init {
        val button = Button(context)
        button.setText(StringIds.attach_record_video)
        button.backgroundTintList = ColorStateList.valueOf(color)
        button.setOnClickListener {
            pending = callback
            (context as Activity).startActivityForResult(Intent(MediaStore.ACTION_VIDEO_CAPTURE), AttachCodes.Video.requestCode)
        }
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    companion object {
        private var pending: PickerCallback? = null

        fun deliver(context: Context, data: Intent) {
            val uri = data.data ?: return
            pending?.onMediaPicked(uri, context.contentResolver.getType(uri) ?: "video/mp4")
            pending = null
        }
    }
}
