package app.listeners

import app.database.WallpaperRef

fun interface ScheduledMessageListener {
    fun onMessageSelected(message: WallpaperRef)
}
