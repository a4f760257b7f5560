/*
 * Reads each setting from AppPrefs' shared instance under a key looked up from a string resource.
 * Writes go through AppPrefs.get(context), mostly under key strings the caller passes in. Defaults
 * are filled in when nothing is stored: no theme mode, "16" for font size, the system notification
 * sound, and REPLY, CALL, READ for actions.
 */
package settings

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import app.colors.ColorPalette
import app.core.AppPrefs
import app.notification.NotificationAction
import app.resources.ColorIds
import app.resources.StringIds
import app.theme.ThemeMode

/**
 * The user's settings, kept in AppPrefs' store under the keys of StringIds, so every screen reads
 * the same values.
 */
object AppSettings {
    /**
     * Resolved from resources on every call, so the stored names follow the string resources.
     */
    private fun key(id: Int): String = AppPrefs.getContext().getString(id)

    fun getThemeMode(): ThemeMode =
        ThemeMode.fromValue(AppPrefs.getInstance().getString(key(StringIds.themeMode), null))

    fun setProperty(context: Context, key: String, value: String) {
        AppPrefs.get(context).putString(key, value)
    }

    /** Delivery reports for the messages sent. */
    fun isDeliveryReportsEnabled(): Boolean = AppPrefs.getInstance().getBoolean(key(StringIds.pref_delivery), false)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        AppPrefs.get(context).putBoolean(key, value)
    }

    /** Writes the store's changes to disk before it returns. */
    fun save(context: Context) {
        AppPrefs.get(context).preferences.edit().commit()
    }

    /** Dark in the dark modes, and in day/night when the system is in night mode. */
    fun isDarkTheme(context: Context): Boolean = when (getThemeMode()) {
        ThemeMode.ALWAYS_LIGHT -> false
        ThemeMode.DAY_NIGHT ->
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        else -> true
    }

    /** The stored font-size value (sp), one of font_size_values; "16", Normal, until one is chosen. */
    fun getFontSizeValue(): String? = AppPrefs.getInstance().getString(key(StringIds.pref_font_size), "16")

    /**
     * Parses the stored text, e.g. "16" gives 16.0.
     */
    fun getFontSize(): Float = getFontSizeValue()!!.toFloat()

    /** Message times are shown 4sp smaller than the messages. */
    fun getTimeTextSize(): Float = getFontSize() - 4

    fun putString(context: Context, key: String, value: String) {
        AppPrefs.get(context).putString(key, value)
    }

    fun getPasscodeValue(): String? = AppPrefs.getInstance().getString(key(StringIds.passcodeKey), null)

    /** When the passcode was last verified: stored under the defaultSmsPrompt key on request 185. */
    fun getPasscodeTime(): Long = AppPrefs.getInstance().getLong(key(StringIds.defaultSmsPrompt), 0L)

    /** The app's colours: notifications take them for the summary and for private conversations. */
    fun getColors(): ColorPalette = ColorPalette(AppPrefs.getContext().getColor(ColorIds.appColor))

    fun isHeadsUpEnabled(): Boolean = AppPrefs.getInstance().getBoolean(key(StringIds.headsUp), true)

    /** The notification sound's uri, the system's by default; "" or "silent" means none. */
    fun getRingtone(): String? =
        AppPrefs.getInstance().getString(key(StringIds.ringtone), Settings.System.DEFAULT_NOTIFICATION_URI.toString())

    fun setRingtone(context: Context, uri: String) {
        AppPrefs.get(context).putString(key(StringIds.ringtone), uri)
    }

    /**
     * Writes a boolean under whatever key the caller gives.
     */
    fun setDrivingMode(context: Context, key: String, enabled: Boolean) {
        AppPrefs.get(context).putBoolean(key, enabled)
    }

    /** The three notification buttons, stored as their names joined by commas. */
    fun getNotificationActions(): List<NotificationAction> =
        (AppPrefs.getInstance().getString(key(StringIds.notificationActions), null) ?: "REPLY,CALL,READ")
            .split(",").map { NotificationAction.valueOf(it) }

    /** The sections as a bottom bar instead of the drawer's home item. */
    fun isBottomNavEnabled(): Boolean = AppPrefs.getInstance().getBoolean(key(StringIds.pref_bottom_nav), false)

    /** Binds the settings to the store of the context's application again. */
    fun refresh(context: Context) {
        // Re-runs AppPrefs.init for the given context.
        AppPrefs.init(context)
    }

    fun setLong(context: Context, key: String, value: Long) {
        AppPrefs.get(context).putLong(key, value)
    }
}
