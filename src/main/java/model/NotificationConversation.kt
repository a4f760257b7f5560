/*
 * A mutable holder whose fields start empty, zero or false and are filled in after construction.
 */
package model

import android.graphics.Bitmap

/** A conversation with unread messages, as ConversationLoader gathers it for a notification. */
class NotificationConversation {
    var id: Long = 0
    var messageId: Long = 0
    var title: String? = null
    var snippet: String? = null
    var imageUri: String? = null
    var image: Bitmap? = null
    var color: Int = 0
    var ledColor: Int = 0
    var ringtone: String? = null
    var timestamp: Long = 0
    var mute: Boolean = false
    var phoneNumbers: String? = null
    var groupConversation: Boolean = false
    var isPrivateNotification: Boolean = false
    /**
     * The reference is fixed and entries are appended; Notifier makes one summary row per entry,
     * in this list's order.
     */
    val messages: MutableList<NotificationMessage> = ArrayList()
}
