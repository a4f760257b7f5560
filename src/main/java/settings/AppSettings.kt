package settings

import android.content.Context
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
}
