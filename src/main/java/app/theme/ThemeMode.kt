/*
 * Maps the stored string of the theme-mode setting to an entry; an unknown or null value falls
 * back to DAY_NIGHT.
 */
package app.theme

/** The stored theme-mode setting: follow the system (or the clock), always light, always dark, or pure black. */
enum class ThemeMode(val value: String) {
    DAY_NIGHT("day_night"),
    ALWAYS_LIGHT("light"),
    ALWAYS_DARK("dark"),
    BLACK("black");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ThemeMode = entries.firstOrNull { it.value == value } ?: DAY_NIGHT
    }
}
