/*
 * Keeps the main screen's navigation state and turns drawer taps into calls on
 * NavigationDrawerHandler. navigate always closes the drawer first. For section ids whose router
 * call gives a non-null result, it stores the id in navigationItemId and highlights it; the
 * remaining ids open other screens or actions and leave that state alone. currentPage prefers
 * pendingFragment over the container's fragment, and the typed getters cast it, giving null for
 * any other page. The drawer's open state is simply the visibility of activity.frameLayout, and
 * restoreState must run before initialize.
 */
package app.main.controllers

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.conversation.ConversationPage
import app.core.AppPrefs
import app.core.DefaultSmsHelper
import app.data.DataSource
import app.database.Conversation
import app.fragments.ConversationListFragment
import app.resources.ViewIds
import billing.BillingManager
import xyz.fenvaria.messenger.R
import xyz.fenvaria.messenger.activity.MessengerActivity
import xyz.fenvaria.messenger.activity.RateAct

/**
 * The main screen's navigation state: which section is selected, the conversation page and the
 * fragment waiting to be shown. The drawer's sections lead to NavigationDrawerHandler, the router.
 */
class NavigationHandler(private val activity: MessengerActivity) {
    val router = NavigationDrawerHandler(activity)
    val mainPresenter: NavigationHandler get() = this
    val ratingPrompt = RatingPrompt()

    var conversationPage: ConversationPage? = null
    /**
     * When set, currentPage returns it instead of the fragment in the container, so every getter
     * built on currentPage sees it first.
     */
    var pendingFragment: Fragment? = null
    var isShowingFragment = false
    /**
     * menu_item_conversations is stored as homeNavItem, so both restore to the default page (see
     * navigate).
     */
    var navigationItemId = ViewIds.homeNavItem
    var isSearchOpen = false

    val isPremium: Boolean get() = BillingManager.getInstance().isPremium
    val isDrawerOpen: Boolean get() = activity.frameLayout.visibility == View.VISIBLE
    val isToolbarHidden: Boolean get() = activity.toolbar.visibility != View.VISIBLE

    val conversation: ConversationPage? get() = conversationPage
    val currentPage: Fragment?
        get() = pendingFragment ?: activity.supportFragmentManager.findFragmentById(ViewIds.mainFragmentContainer)
    val currentFragment: ConversationPage? get() = currentPage as? ConversationPage
    val conversationFragment: ConversationListFragment? get() = currentPage as? ConversationListFragment
    /**
     * Looks up a conversation only for a positive id; no page, or an id of 0 or less, gives null
     * without a DataSource call.
     */
    val conversationState: Conversation?
        get() = conversationPage?.conversationId?.takeIf { it > 0 }?.let { DataSource.getConversation(activity, it) }

    inner class RatingPrompt {
        fun show() {
            activity.startActivity(Intent(activity, RateAct::class.java))
        }
    }

    fun setPage(page: ConversationPage) {
        conversationPage = page
    }

    /**
     * A missing page counts as -1, so it and any id of 0 or less give false.
     */
    fun hasConversation(): Boolean = (conversationPage?.conversationId ?: -1L) > 0

    fun hasFirstItem(): Boolean = conversationFragment?.hasFirstItem == true

    fun restoreState(savedInstanceState: Bundle?) {
        // Falls back to homeNavItem both when there is no bundle and when the key is absent.
        navigationItemId = savedInstanceState?.getInt("navigation_item_id", ViewIds.homeNavItem) ?: ViewIds.homeNavItem
    }

    /** Shows the restored section, or the conversation page the intent asks for. */
    fun initialize() {
        activity.frameLayout.setOnClickListener { closeDrawer() }
        // These two views lead to navigate's second group, so tapping them never changes the
        // stored section.
        for (id in intArrayOf(ViewIds.navigationPremium, ViewIds.navigationDefaultSms)) {
            activity.findViewById<View>(id).setOnClickListener { selectItem(id) }
        }
        // Home is shown through onResumeDefault directly; any other stored id goes through
        // navigate, which closes the drawer and records the id again.
        if (navigationItemId == ViewIds.homeNavItem) router.onResumeDefault() else navigate(navigationItemId)
        // Needed for home, which skips navigate's own highlight; for other ids it repeats that
        // highlight.
        highlight(navigationItemId)
    }

    /** Back in front with nothing shown: the default page again. */
    fun resumeSession() {
        // Because currentPage counts pendingFragment, a page still waiting to be shown is not
        // replaced.
        if (currentPage == null) router.onResumeDefault()
    }

    fun selectItem(id: Int): Boolean = navigate(id)

    /** Opens a drawer section: a page of this screen, or another screen. */
    fun navigate(id: Int): Boolean {
        closeDrawer()
        val handled = when (id) {
            R.id.menu_item_home -> router.onHomeSelected()
            R.id.menu_item_conversations, ViewIds.homeNavItem -> router.onResumeDefault()
            R.id.menu_item_messages -> router.onItemSelected()
            R.id.menu_item_contacts -> router.onContactsSelected()
            R.id.menu_item_my_folder -> router.onLockedItemSelected()
            R.id.menu_item_view_all_workspans -> router.onHistoryClicked()
            else -> null
        }
        if (handled != null) {
            // Example: a tap on menu_item_conversations stores homeNavItem but highlights
            // menu_item_conversations, so after a restore the highlight goes to homeNavItem's item
            // instead.
            navigationItemId = if (id == R.id.menu_item_conversations) ViewIds.homeNavItem else id
            highlight(id)
            return handled
        }
        // These ids leave navigationItemId and the highlight on the current section.
        return when (id) {
            R.id.menu_item_blocked -> router.onAdvancedSettingsClicked()
            R.id.menu_item_settings -> router.onSettingsClicked()
            R.id.menu_item_tools -> router.onThemeClicked()
            R.id.menu_item_workspace -> router.onWallpaperClicked()
            R.id.menu_item_plug_ins -> router.onFontClicked()
            R.id.menu_item_more -> router.onRingtoneClicked()
            R.id.menu_item_help -> router.onRateClicked()
            ViewIds.navigationPremium -> router.onBillingClicked()
            ViewIds.navigationDefaultSms -> {
                DefaultSmsHelper.request(activity)
                true
            }
            else -> false
        }
    }

    /** Marks the section's drawer item as the selected one. */
    fun highlight(id: Int) {
        val items = activity.findViewById<ViewGroup>(ViewIds.drawerRoot) ?: return
        for (i in 0 until items.childCount) {
            // Only direct children are checked; the match is selected and every other child is
            // cleared, so an unknown id clears them all.
            items.getChildAt(i).isSelected = items.getChildAt(i).id == id
        }
    }

    /** The toolbar's navigation button opens and closes the drawer. */
    fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return false
        // Any state but VISIBLE, including INVISIBLE, counts as closed and becomes VISIBLE.
        activity.frameLayout.visibility = if (isDrawerOpen) View.GONE else View.VISIBLE
        return true
    }

    fun closeDrawer() {
        activity.frameLayout.visibility = View.GONE
    }

    /**
     * Counts the refresh events; the rating screen is due from the second one, once three days
     * have passed since it last showed.
     */
    fun shouldShowRateDialog(): Boolean {
        val prefs = AppPrefs.getInstance()
        val times = prefs.getInt("pref_key_rate_show_times", 0) + 1
        // The incremented count is saved on every call, so each check advances it whether or not
        // the screen then shows.
        prefs.putInt("pref_key_rate_show_times", times)
        // Example: the first call stores 1 and returns false; the second stores 2 and returns true
        // if more than three days have passed since the stored time, which holds when no time is
        // stored (0).
        return times >= 2 && System.currentTimeMillis() - prefs.getLong("pref_key_rate_guide_show", 0L) > RATE_INTERVAL
    }

    companion object {
        /**
         * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
         */
        private const val RATE_INTERVAL = 3 * 24 * 60 * 60 * 1000L
    }
}
