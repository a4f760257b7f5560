/*
 * Decides whether an avatar shows an initial. A comma in phoneNumbers marks a group, and null
 * phoneNumbers counts as one person.
 */
package app.core

import app.database.Conversation

object ConversationRules {
    /** A one-person conversation whose name starts with a letter shows that letter; others show an icon. */
    fun showsInitials(conversation: Conversation): Boolean {
        val name = conversation.title
        // For example, title Ann with 5551234 gives true, and Ann with 555,666 gives false. A
        // title starting with + also gives false.
        return !name.isNullOrEmpty() && name[0].isLetter() && conversation.phoneNumbers?.contains(",") != true
    }
}
