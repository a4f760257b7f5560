/*
 * setup uses the same status bar height as EdgeToEdgeHelper. The other calls set the bar's colour
 * and the recent-apps entry, or build intents for the main screen; none of them keeps state.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.view.ViewGroup

/** The status bar's share of a screen: room under it, its colour, the task's label, and the main screen's intent. */
object StatusBarHelper {
    private const val MAIN_ACTIVITY = "xyz.fenvaria.messenger.activity.MessengerActivity"

    /** Keeps an edge-to-edge screen's content clear of the status bar by padding its root by the bar's height. */
    fun setup(activity: Activity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        // The height is added to the padding already there, so each further call pads the root
        // again.
        root.setPadding(root.paddingLeft, root.paddingTop + EdgeToEdgeHelper.getStatusBarHeight(),
            root.paddingRight, root.paddingBottom)
    }

    fun setStatusBarColor(activity: Activity, title: String, color: Int) {
        activity.window.statusBarColor = color
        // An empty title leaves the recent-apps entry as it was.
        if (title.isNotEmpty()) setTaskDescription(activity, title, color)
    }

    /** The recent-apps entry of this screen's task: its label and colour. */
    fun setTaskDescription(activity: Activity, title: String, color: Int) {
        // or -0x1000000 sets the alpha byte to FF, so the task colour is always opaque: 0x80336699
        // becomes 0xFF336699.
        activity.setTaskDescription(ActivityManager.TaskDescription(title, null, color or -0x1000000))
    }

    /**
     * The class is named as a string and looked up in the package of AppPrefs' context.
     */
    fun getMainIntent(): Intent = Intent().setClassName(AppPrefs.getContext(), MAIN_ACTIVITY)

    /** The intent as the app's entry point (MAIN, LAUNCHER), so opening it resumes the app like its icon does. */
    fun wrapIntent(intent: Intent): Intent = Intent.makeMainActivity(intent.component)
}
