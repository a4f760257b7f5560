package app.chat

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.Codec
import app.core.Packer
import app.data.DataSource
import app.resources.StringIds
import com.bumptech.glide.Glide

/** The media already sent in a chat (its image and video messages), found by the chat's key. */
class ChatFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val key = requireArguments().getString(CHAT_KEY)
        val media = DataSource.loadAll(context).filter { Codec.wrap(Packer.pack(it.chatKey())).asString() == key }
        if (media.isEmpty()) {
            return TextView(context).apply {
                setText(StringIds.attach_no_media)
                gravity = Gravity.CENTER
            }
        }
        val row = LinearLayout(context)
        val size = resources.displayMetrics.widthPixels / 3
        for (message in media) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            row.addView(image, size, size)
            Glide.with(this).load(Uri.parse(message.data)).into(image)
        }
        return HorizontalScrollView(context).apply { addView(row) }
    }

    companion object {
        private const val CHAT_KEY = "chat_key"

        fun newInstance(chatKey: String): ChatFragment =
            ChatFragment().apply { arguments = Bundle().apply { putString(CHAT_KEY, chatKey) } }
    }
}
