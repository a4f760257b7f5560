package app.attach

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ColorUtils
import app.data.AttachmentTypes
import app.listeners.PickerCallback
import app.resources.StringIds
import java.io.File

/** The files tab: the files of the Downloads folder, newest first; a tap picks or unpicks one. */
class FileListView(context: Context, private val callback: PickerCallback, color: Int) : RecyclerView(context) {
    private val files: List<File> =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()
            ?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList()

    init {
        ColorUtils.tintRecyclerView(this, color)
        layoutManager = LinearLayoutManager(context)
        adapter = FileAdapter()
    }

    private fun typeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: AttachmentTypes.defaultType

    private inner class FileAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = if (files.isEmpty()) 1 else files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = TextView(parent.context)
            row.setPadding(32, 24, 32, 24)
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = holder.itemView as TextView
            if (files.isEmpty()) {
                row.setText(StringIds.attach_no_files)
                return
            }
            val file = files[position]
            val uri = Uri.fromFile(file)
            row.text = file.name
            row.setTypeface(null, if (callback.isSelected(uri)) Typeface.BOLD else Typeface.NORMAL)
            row.setOnClickListener {
                callback.onMediaClicked(uri, typeOf(file))
                notifyItemChanged(position)
            }
        }
    }
}
