/*
 * Shows the new-conversation screen and hands its work to a presenter, fragment, dialogs, helper
 * and intent handler. Each of these is built lazily on first access through its getter and gets
 * this activity, and the public getters let any code holding the activity reach them. onCreate
 * forces day mode and edge-to-edge layout before super.onCreate. It then styles the toolbar, sets
 * up the helper and handles the launching intent. Activity results go to the fragment, and two
 * menu toggles store delivery-report and delayed-sending choices.
 */
package xyz.fenvaria.messenger.activity.compose

import analytics.Analytics
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import compose.ComposeDialogs
import compose.ComposeFragment
import compose.ComposeHelper
import compose.ComposeIntentHandler
import compose.ComposePresenter
import app.core.EdgeToEdgeHelper
import app.core.StatusBarHelper
import app.resources.LayoutIds
import app.resources.MenuResources
import app.resources.StringIds
import app.resources.ViewIds
import settings.AppSettings
import settings.PreferenceStore
import xyz.fenvaria.messenger.view.WhitableToolbar

class ComposeActivity : AppCompatActivity() {
    /**
     * Each of these lazies uses Kotlin's default synchronized mode, so every collaborator is
     * created at most once per activity instance, on the first call to its getter.
     */
    private val presenterLazy: Lazy<ComposePresenter> =
        lazy({ this@ComposeActivity.createPresenter() })

    private val fragmentLazy: Lazy<ComposeFragment> =
        lazy({ this@ComposeActivity.createFragment() })

    private val dialogsLazy: Lazy<ComposeDialogs> =
        lazy({ this@ComposeActivity.createDialogs() })

    private val helperLazy: Lazy<ComposeHelper> =
        lazy({ this@ComposeActivity.createHelper() })

    private val intentHandlerLazy: Lazy<ComposeIntentHandler> =
        lazy({ this@ComposeActivity.createIntentHandler() })

    private fun createPresenter(): ComposePresenter = ComposePresenter(this)

    private fun createFragment(): ComposeFragment = ComposeFragment(this)

    private fun createDialogs(): ComposeDialogs = ComposeDialogs(this)

    private fun createHelper(): ComposeHelper = ComposeHelper(this)

    private fun createIntentHandler(): ComposeIntentHandler = ComposeIntentHandler(this)

    fun getPresenter(): ComposePresenter = presenterLazy.value

    fun getFragment(): ComposeFragment = fragmentLazy.value

    fun getDialogs(): ComposeDialogs = dialogsLazy.value

    fun getHelper(): ComposeHelper = helperLazy.value

    /**
     * Private, unlike the other getters, and only onCreate uses it.
     */
    private fun getIntentHandler(): ComposeIntentHandler = intentHandlerLazy.value

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Forces day mode for this activity only, whatever the app-wide night mode is. It is set
        // before super.onCreate so it applies while the activity is being created.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        EdgeToEdgeHelper.apply(this, true)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_compose)

        // The cast throws ClassCastException if the toolbar view in the layout is not a
        // WhitableToolbar.
        val toolbar: WhitableToolbar = findViewById<View>(ViewIds.toolbar) as WhitableToolbar
        setSupportActionBar(toolbar)
        // Either icon may be null, so each is tinted only when present. The navigation icon,
        // overflow icon and title all use the same fixed color value.
        val nav: Drawable? = toolbar.getNavigationIcon()
        if (nav != null) {
            nav.setTintList(ColorStateList.valueOf(-16053227))
        }
        val overflow: Drawable? = toolbar.getOverflowIcon()
        if (overflow != null) {
            overflow.setTintList(ColorStateList.valueOf(-16053227))
        }
        toolbar.setTitleTextColor(-16053227)
        val supportActionBar: ActionBar? = getSupportActionBar()
        // !! throws if there is no support action bar. setSupportActionBar above is what supplies
        // it.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle("New Conversation")
        StatusBarHelper.setup(this)
        getHelper().setup()
        // The launching intent is handled last, after the helper is set up.
        getIntentHandler().handle(getIntent())
        Analytics.logEvent("Compose_Act_Create")
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the fragment with no filtering by request code.
        getFragment().onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Checked states are read from the stored settings each time the menu is built, so they
        // show the saved values rather than any earlier menu state.
        getMenuInflater().inflate(MenuResources.compose, menu)
        val delivery: MenuItem = menu.findItem(ViewIds.menu_delivery)
        delivery.setChecked(AppSettings.isDeliveryReportsEnabled())
        val delayed: MenuItem = menu.findItem(ViewIds.menu_delayed)
        delayed.setChecked(PreferenceStore.isDelayedSendingEnabled())
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        // The toolbar up arrow just finishes this activity.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        if (id == ViewIds.menu_delivery) {
            // Toggle pattern: flip the shown state, write it under the preference key and save at
            // once. For example, an unchecked item becomes checked and true is stored.
            val checked: Boolean = !item.isChecked()
            item.setChecked(checked)
            val key: String = getString(StringIds.pref_delivery)
            AppSettings.putBoolean(this, key, checked)
            AppSettings.save(this)
            return true
        }
        if (id == ViewIds.menu_delayed) {
            val checked: Boolean = !item.isChecked()
            item.setChecked(checked)
            val key: String = getString(StringIds.pref_delayed)
            AppSettings.putBoolean(this, key, checked)
            PreferenceStore.save(this)
            return true
        }
        // Unhandled items return false without calling super.
        return false
    }
}
