/*
 * Pulls EXTRA_TEXT and EXTRA_STREAM from the intent. With neither, it closes the share screen;
 * otherwise the helper opens a new message with them and the intent's MIME type.
 */
package share

import android.content.Intent
import android.net.Uri

/** Reads a share (SEND) intent and hands its text or media to the helper for a new message. */
class ShareController(private val helper: ShareHelper) {
    fun handle(intent: Intent) {
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (text == null && stream == null) {
            helper.activity.finish()
            return
        }
        helper.startNewMessage(text, stream, intent.type)
    }
}
