/*
 * Keeps a flag in memory that is false until apply copies the welcome-theme preference from
 * AppPrefs. isComplete returns only that copy.
 */
package app.core

/**
 * Whether the user finished onboarding before this launch: the welcome theme had been chosen
 * when the app started. Read once at startup by apply, so a theme chosen during this run still
 * counts as the first run.
 */
object OnboardingPolicy {
    private var complete = false

    fun apply() {
        complete = AppPrefs.getInstance().getBoolean("extra_is_welcome_theme_selected", false)
    }

    fun isComplete(): Boolean = complete
}
