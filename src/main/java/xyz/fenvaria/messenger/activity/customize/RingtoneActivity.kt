/*
 * Launches the system ringtone picker for notification sounds, preselecting the stored ringtone
 * and offering a silent choice. It then stores the chosen uri string through AppSettings and
 * finishes. A canceled pick leaves the stored value as it was.
 */
package xyz.fenvaria.messenger.activity.customize

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import settings.AppSettings

/** Opens the system's sound picker on the notification ringtone and stores the pick, which RingtoneResolver reads. */
class RingtoneActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the picker is already open and its result still arrives here, so a
        // second picker is not launched.
        if (savedInstanceState != null) return
        val ringtone = AppSettings.getRingtone()
        val picker = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if (ringtone.isNullOrEmpty()) null else Uri.parse(ringtone))
        startActivityForResult(picker, PICK_RINGTONE)
    }

    /** Silence is picked as no uri and stored as "". */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, such as Back in the picker, stores nothing; the activity
        // finishes either way.
        if (resultCode == RESULT_OK) {
            val picked = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            AppSettings.setRingtone(this, picked?.toString() ?: "")
        }
        finish()
    }

    private companion object {
        const val PICK_RINGTONE = 1
    }
}
