/*
 * Creates the high-importance messages channel, with lights and vibration, on Android O and later
 * where channels exist; on older versions setup does nothing.
 */
package core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The notification channel that new-message notifications are posted to. */
object NotificationChannels {
    const val MESSAGES = "messages"

    fun getChannelId(): String = MESSAGES

    fun setup(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(MESSAGES, "Messages", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.enableVibration(true)
        // Creating a channel that already exists keeps the user's own changes to it, so setup can
        // run on every start.
        manager.createNotificationChannel(channel)
    }
}
