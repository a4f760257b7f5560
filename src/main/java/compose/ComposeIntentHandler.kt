/*
 * Reads the intent that opened the screen and hands its parts to the composer and the recipient
 * field; any other action leaves the screen unchanged.
 */
package compose

import android.content.Intent
import android.net.Uri
import app.media.MediaSettings
import xyz.fenvaria.messenger.activity.compose.ComposeActivity

/**
 * Fills the screen from the intent that opened it: a share (SEND) brings its text or media, an
 * sms:/smsto: link (SENDTO, VIEW) its number and the sms_body text.
 */
class ComposeIntentHandler(private val activity: ComposeActivity) {
    fun handle(intent: Intent) {
        val composer = activity.getFragment()
        when (intent.action) {
            Intent.ACTION_SEND -> {
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let { composer.setMessage(it) }
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    // Without an intent type, MediaSettings.defaultCaption is passed in the
                    // mime-type place.
                    composer.attach(it, intent.type ?: MediaSettings.defaultCaption)
                }
            }
            Intent.ACTION_SENDTO, Intent.ACTION_VIEW -> {
                // Drops the scheme and any query: sms:5551234?body=hi gives 5551234. With no data
                // uri the recipient field is left as it is.
                intent.data?.schemeSpecificPart?.substringBefore('?')?.let { activity.getHelper().recipientField.setText(it) }
                intent.getStringExtra("sms_body")?.let { composer.setMessage(it) }
            }
        }
    }
}
