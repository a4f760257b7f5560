/*
 * Supplies a new conversation list fragment for the main section.
 */
package app.fragments

import androidx.fragment.app.Fragment

class MainFragmentFactory {
    companion object {
        /** The main section's page: the conversation list. */
        fun createDefault(): Fragment = ConversationListFragment()
    }
}
