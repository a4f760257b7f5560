/*
 * A broadcast receiver whose onReceive returns without reading the intent, storing nothing and
 * showing nothing.
 */
package xyz.fenvaria.messenger.shared.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The default SMS app's receiver of MMS notifications (WAP_PUSH_DELIVER). Downloading MMS is not
 * part of the app yet, so it takes the notification and stores nothing.
 */
class MmsReceivedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
