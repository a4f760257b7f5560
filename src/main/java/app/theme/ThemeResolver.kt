package app.theme

/** Turns the registry's lookup of the stored theme id into the theme to show. */
object ThemeResolver {
    /** A stored id with no theme (one of the registry's gaps) falls back to the default theme, 1. */
    fun resolve(theme: Theme?): Theme? = theme ?: ThemeManager.getThemes()[1]
}
