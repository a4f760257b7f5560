/*
 * Connects the main screen's search menu item to the navigator and keeps the action mode a page
 * starts. attachTo must run before clearMenu can collapse the search, since it is what stores the
 * item. Expanding the search sets the navigator's isSearchOpen flag, typing filters the
 * conversation list, and collapsing clears both the flag and the filter.
 */
package app.main.controllers

import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import xyz.fenvaria.messenger.activity.MessengerActivity

/** The main screen's menu: the search action, and the action mode a page starts. */
class MenuHandler(private val activity: MessengerActivity) {
    private var searchItem: MenuItem? = null
    /**
     * Set by whoever starts an action mode; isActionModeActive reads it and clearMenu finishes it.
     */
    var actionMode: ActionMode? = null

    val isActionModeActive: Boolean get() = actionMode != null

    /** While the search is open, its text filters the conversation list. */
    fun attachTo(item: MenuItem) {
        searchItem = item
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                activity.navigator.isSearchOpen = true
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                activity.navigator.isSearchOpen = false
                activity.navigator.conversationFragment?.filter(null)
                return true
            }
        })
        (item.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling, since the list
            // is already filtered on every change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                activity.navigator.conversationFragment?.filter(newText)
                return true
            }
        })
    }

    fun clearMenu() {
        searchItem?.collapseActionView()
        actionMode?.finish()
        // Cleared here as well, so isActionModeActive reads false at once.
        actionMode = null
    }
}
