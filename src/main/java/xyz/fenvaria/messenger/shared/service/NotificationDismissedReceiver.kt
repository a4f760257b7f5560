package xyz.fenvaria.messenger.shared.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.DataSource

/** Runs when the user swipes the summary away: its messages count as read, so the next one lists only newer ones. */
class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DataSource.readAllMessages(context)
    }
}
