package model

/** One unread message as a notification shows it. */
class NotificationMessage(
    val id: Long,
    val data: String,
    val mimeType: String,
    val timestamp: Long,
    val from: String?
)
