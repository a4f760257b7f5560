/*
 * Compares the running API level with 29 (Android 10) for night mode and with 26 (Android 8) for
 * wide colour.
 */
package app.core

import android.os.Build

object BuildVersion {
    /** Android 10 added a system-wide dark theme that apps can follow. */
    fun supportsSystemNightMode(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun supportsWideColor(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
