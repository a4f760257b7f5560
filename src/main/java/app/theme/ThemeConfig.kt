/*
 * Reads the system's low-RAM flag through ActivityManager on every call, and the !! throws if no
 * such service is returned.
 */
package app.theme

import android.app.ActivityManager
import app.core.AppPrefs

/** Whether video wallpapers play on this device: not on a low-RAM one, which shows still images. */
object ThemeConfig {
    fun isVideoWallpaperDisabled(): Boolean =
        AppPrefs.getContext().getSystemService(ActivityManager::class.java)!!.isLowRamDevice
}
