/*
 * Offers a link in a bottom sheet with two actions: opening it in a Custom Tab themed with the
 * toolbar color and carrying a share action button, or copying it to the clipboard. Callers set
 * the link and colors before the sheet is shown, because the click handlers read these fields only
 * when tapped.
 */
package app.share

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import app.media.MediaSettings
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import java.util.Random

class LinkShareDialog : BaseBottomSheetDialog() {

    private var link: String? = null
    private var toolbarColor: Int = 0
    private var secondaryColor: Int = 0

    override fun createContentView(inflater: LayoutInflater): View {
        val root = View.inflate(
            context, LayoutIds.linkShareDialog, null
        )
        root.findViewById<View>(ViewIds.openLink).setOnClickListener {
            val builder =
                CustomTabsIntent.Builder()
            builder.setToolbarColor(toolbarColor)
            builder.setShowTitle(true)
            val icon =
                BitmapFactory.decodeResource(
                    resources,
                    DrawableIds.shareIcon
                )
            // The final true lets the tab tint the share icon to match the toolbar.
            builder.setActionButton(
                icon,
                getString(StringIds.shareLabel),
                createShareIntent(link),
                true
            )
            val intent = builder.build()
            // Any exception while parsing the link or launching the tab is swallowed, so the sheet
            // still dismisses afterwards.
            try {
                intent.launchUrl(activity!!, Uri.parse(link))
            } catch (e: Exception) {
                //ignore
            }
            dismiss()
        }
        root.findViewById<View>(ViewIds.copyLink).setOnClickListener {
            // The copy action does nothing if the fragment is no longer attached to an activity.
            val activity = activity ?: return@setOnClickListener
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClipData = ClipData.newPlainText("messenger", link)
            clipboard.setPrimaryClip(primaryClipData)
            Toast.makeText(activity, StringIds.linkCopied, Toast.LENGTH_SHORT)
                .show()
            dismiss()
        }
        return root
    }

    private fun createShareIntent(link: String?): PendingIntent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, link)
        intent.type = MediaSettings.mimeType()
        // PendingIntents that differ only in their extras are treated as the same, so a random
        // request code keeps a new share intent from reusing an earlier one that still holds an
        // old link.
        val id = Random().nextInt(Integer.MAX_VALUE)
        return PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun setColors(toolbarColor: Int, secondaryColor: Int) {
        this.toolbarColor = toolbarColor
        this.secondaryColor = secondaryColor
    }

    fun setLink(link: String) {
        this.link = link
    }
}
