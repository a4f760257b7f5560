package settings

import android.content.Context
import android.content.res.Configuration
import app.core.AppPrefs
import app.resources.StringIds
import app.theme.ThemeMode

/**
 * The user's settings, kept in AppPrefs' store under the keys of StringIds, so every screen reads
 * the same values.
 */
object AppSettings {
    private fun key(id: Int): String = AppPrefs.getContext().getString(id)

    fun getThemeMode(): ThemeMode =
        ThemeMode.fromValue(AppPrefs.getInstance().getString(key(StringIds.themeMode), null))

    fun themeMode(): ThemeMode = getThemeMode()

    fun getNightModeSetting(): ThemeMode = getThemeMode()

    val themeResolver: ThemeMode get() = getThemeMode()

    fun setProperty(context: Context, key: String, value: String) {
        AppPrefs.get(context).putString(key, value)
    }

    /** Delivery reports for the messages sent. */
    fun isEnabled(): Boolean = AppPrefs.getInstance().getBoolean(key(StringIds.pref_delivery), false)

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
    fun getFontFamily(): String? = AppPrefs.getInstance().getString(key(StringIds.pref_font_size), "16")

    fun getFontSize(): Float = getFontFamily()!!.toFloat()

    fun getMessageTextSize(): Float = getFontSize()

    /** Message times are shown 4sp smaller than the messages. */
    fun getTimeTextSize(): Float = getFontSize() - 4

    fun putString(context: Context, key: String, value: String) {
        AppPrefs.get(context).putString(key, value)
    }

    fun getPasscodeValue(): String? = AppPrefs.getInstance().getString(key(StringIds.passcodeKey), null)

    /** When the passcode was last verified: stored under the defaultSmsPrompt key on request 185. */
    fun getPasscodeTime(): Long = AppPrefs.getInstance().getLong(key(StringIds.defaultSmsPrompt), 0L)
}
