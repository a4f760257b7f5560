/*
 * Builds one viewer page in code from its arguments. create stores the uri and mime type in a
 * Bundle, so the fragment can be recreated with them. Video types get a VideoView with playback
 * controls, and anything else is loaded into an ImageView through Glide.
 */
package app.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One page of the image viewer: a picture fitted to the screen, or a video with its play controls. */
class MessageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was not made through create.
        val uri = Uri.parse(requireArguments().getString(ARG_URI))
        // The mime type must be present; for example, "video/mp4" takes the video path and
        // "image/png" the image path.
        if (requireArguments().getString(ARG_MIME_TYPE)!!.startsWith("video/")) {
            return VideoView(inflater.context).apply {
                setMediaController(MediaController(inflater.context))
                // Playback begins only from the controls, since start is never called here.
                setVideoURI(uri)
            }
        }
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        return ImageView(inflater.context).apply { Glide.with(this@MessageFragment).load(uri).into(this) }
    }

    companion object {
        private const val ARG_URI = "uri"
        private const val ARG_MIME_TYPE = "mime_type"

        fun create(uri: String, mimeType: String) = MessageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URI, uri)
                putString(ARG_MIME_TYPE, mimeType)
            }
        }
    }
}
