/*
 * Data access for the whole app, as one object over a single DatabaseHelper. open must run before
 * any other call; helper is lateinit, so earlier calls throw. List readers turn rows into models
 * through readAll, which closes the cursor. Methods that return a Cursor leave closing it to the
 * caller. Writes that add or remove messages also keep the conversation row's snippet and
 * timestamp in step.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.core.MessageSource
import app.database.BlacklistTable
import app.database.Conversation
import app.database.DatabaseHelper
import app.database.Message
import app.database.Template
import app.database.ScheduledMessage
import settings.AppSettings

/**
 * The app's data: conversations, messages, templates and scheduled messages, read from the
 * database that open brings up when the app starts.
 */
object DataSource : MessageSource {
    private lateinit var helper: DatabaseHelper

    /** Images and videos: the messages a media screen shows. */
    private const val MEDIA = "(mime_type like ? or mime_type like ?)"

    /** How many of the latest messages the conversation page shows. */
    private const val MESSAGE_LIMIT = 100

    /**
     * No database is held here; each use goes back to the helper, and SQLiteOpenHelper keeps the
     * database open once it is made.
     */
    private val database get() = helper.writableDatabase

    fun open(context: Context) {
        // applicationContext keeps the helper from holding on to an activity that may end before
        // the app does.
        helper = DatabaseHelper(context.applicationContext)
    }

    /**
     * read is stored as 0 or 1, so "0" picks every unread row of every conversation.
     */
    override fun getMessages(context: Context): Cursor =
        database.query("message", null, "read = ?", arrayOf("0"), null, null, "timestamp asc")

    override fun getConversation(context: Context, conversationId: Long): Conversation? =
        database.query("conversation", null, "_id = ?", arrayOf(conversationId.toString()), null, null, null).use {
            if (it.moveToFirst()) Conversation().apply { fromCursor(it) } else null
        }

    /** Every conversation, the most recent first. */
    fun getConversations(context: Context): List<Conversation> =
        database.query("conversation", null, null, null, null, null, "timestamp desc").readAll { Conversation().apply { fromCursor(it) } }

    /** A conversation's media messages, oldest first. */
    fun getMessages(context: Context, conversationId: Long): List<Message> =
        readMessages(database.query("message", null, "conversation_id = ? and $MEDIA",
            arrayOf(conversationId.toString(), "image/%", "video/%"), null, null, "timestamp asc"))

    /** A conversation's messages, oldest first; when limited, only the latest MESSAGE_LIMIT of them. */
    fun getMessageCursor(context: Context, conversationId: Long, limit: Boolean): Cursor =
        if (limit) {
            // The inner select takes the newest 100 by timestamp, and the outer one puts them back
            // in time order. Of 250 messages, the last 100 come out oldest first; with fewer than
            // 100, all are returned.
            database.rawQuery("select * from (select * from message where conversation_id = ? order by timestamp desc limit $MESSAGE_LIMIT) order by timestamp asc",
                arrayOf(conversationId.toString()))
        } else {
            database.query("message", null, "conversation_id = ?", arrayOf(conversationId.toString()), null, null, "timestamp asc")
        }

    fun updateConversationSettings(context: Context, conversation: Conversation) {
        // Only these three columns are written; the rest of the row stays as it is.
        database.update("conversation", ContentValues().apply {
            put("pinned", conversation.isPinned)
            put("muted", conversation.isMuted)
            put("private_notifications", conversation.isPrivateNotifications)
        }, "_id = ?", arrayOf(conversation.id.toString()))
    }

    /** Every conversation's media messages. */
    fun loadAll(context: Context): List<Message> =
        readMessages(database.query("message", null, MEDIA, arrayOf("image/%", "video/%"), null, null, "timestamp asc"))

    /**
     * firstOrNull gives null when no message has this id.
     */
    fun getMessage(context: Context, messageId: Long): Message? =
        readMessages(database.query("message", null, "_id = ?", arrayOf(messageId.toString()), null, null, null))
            .firstOrNull()

    /**
     * data holds a text message's body, or the uri of a media message.
     */
    fun getMessageBody(context: Context, messageId: Long): String? = getMessage(context, messageId)?.data

    /** Deletes the message; its conversation's snippet and date then follow the latest message left. */
    fun deleteMessage(context: Context, messageId: Long) {
        // The conversation is updated first, while the message still exists, because the final
        // where clause finds the conversation through it. ?1 binds the one argument in all three
        // places. When the last message is deleted, snippet becomes null and coalesce keeps the
        // old timestamp.
        database.execSQL("update conversation set snippet = (select data from message where conversation_id = conversation._id and _id != ?1 order by timestamp desc limit 1), " +
            "timestamp = coalesce((select max(timestamp) from message where conversation_id = conversation._id and _id != ?1), timestamp) " +
            "where _id = (select conversation_id from message where _id = ?1)", arrayOf<Any>(messageId))
        // If no message had this id, the update above matched no conversation and this delete
        // removes nothing.
        database.delete("message", "_id = ?", arrayOf(messageId.toString()))
    }

    /** The scheduled messages; more than one may hold duplicates. */
    fun getDuplicateCursor(context: Context): Cursor =
        database.query("scheduled_message", null, null, null, null, null, null)

    /** The scheduled messages, the earliest first. */
    fun getScheduledMessages(context: Context): List<ScheduledMessage> =
        database.query("scheduled_message", null, null, null, null, null, "timestamp asc").readAll { ScheduledMessage().apply { fromCursor(it) } }

    /** Stores a message to send once at timestamp to the numbers (comma-separated): its text, or its media's uri. */
    fun insertScheduledMessage(context: Context, phoneNumbers: String, timestamp: Long, mimeType: String, data: String) {
        // Every message stored here gets repeat_type 0. The numbers go into display_name, one of
        // the four values ScheduledMessageChecker compares.
        database.insert("scheduled_message", null, ContentValues().apply {
            put("display_name", phoneNumbers)
            put("timestamp", timestamp)
            put("repeat_type", 0)
            put("mime_type", mimeType)
            put("media_path", data)
        })
    }

    fun updateScheduledMessageTimestamp(context: Context, messageId: Long, timestamp: Long) {
        // Only the time changes, which moves the message within the order of getScheduledMessages.
        database.update("scheduled_message", ContentValues().apply { put("timestamp", timestamp) },
            "_id = ?", arrayOf(messageId.toString()))
    }

    fun deleteScheduledMessage(context: Context, messageId: Long) {
        database.delete("scheduled_message", "_id = ?", arrayOf(messageId.toString()))
    }

    fun getBlacklists(context: Context): List<BlacklistTable> =
        database.query("blacklist", null, null, null, null, null, "_id asc").readAll { BlacklistTable().apply { fromCursor(it) } }

    fun insertBlacklist(context: Context, blacklist: BlacklistTable) {
        // The new row id is written back into the model, so the entry can later be deleted by id.
        // SQLiteDatabase.insert returns -1 when the row can't be added.
        blacklist.id = database.insert("blacklist", null, ContentValues().apply {
            put("phone_number", blacklist.phoneNumber)
            put("phrase", blacklist.phrase)
        })
    }

    fun deleteBlacklist(context: Context, blacklistId: Long) {
        database.delete("blacklist", "_id = ?", arrayOf(blacklistId.toString()))
    }

    fun getTemplates(context: Context): List<Template> =
        database.query("template", null, null, null, null, null, "_id asc").readAll { Template().apply { fromCursor(it) } }

    /** sync asks for a remote copy to follow; templates live only on this device, so it changes nothing. */
    @JvmOverloads
    fun insertTemplate(context: Context, template: Template, sync: Boolean = true) {
        // As with blacklists, the new row id is written back into template.
        template.id = database.insert("template", null, ContentValues().apply { put("text", template.text) })
    }

    @JvmOverloads
    fun updateTemplate(context: Context, template: Template, sync: Boolean = true) {
        // The row is matched by template.id, so the model must come from getTemplates or
        // insertTemplate.
        database.update("template", ContentValues().apply { put("text", template.text) },
            "_id = ?", arrayOf(template.id.toString()))
    }

    fun deleteTemplate(context: Context, templateId: Long, sync: Boolean) {
        database.delete("template", "_id = ?", arrayOf(templateId.toString()))
    }

    /** A share intent titled with the conversation's name; the sharer adds the messages. */
    fun createShareRequest(context: Context, conversationId: Long): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getConversation(context, conversationId)?.title)

    /** Decodes the image at uri at 1/sampleSize of its size; null when there is no uri. */
    fun loadImage(context: Context, uri: String?, sampleSize: Int): Bitmap? {
        if (uri == null) return null
        // use closes the stream after decoding. inSampleSize 4 on a 4000 by 3000 image decodes
        // about 1000 by 750, a sixteenth of the pixels.
        return context.contentResolver.openInputStream(Uri.parse(uri)).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        }
    }

    /** The conversation with exactly these phone numbers; one titled with them starts when there is none. */
    fun findOrCreateConversation(context: Context, phoneNumbers: String): Long {
        // The match is on the exact string, so order and form must agree: 555,666 and 666,555 are
        // two separate conversations.
        database.query("conversation", arrayOf("_id"), "phone_numbers = ?", arrayOf(phoneNumbers), null, null, null).use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // A new conversation takes the current theme colour for all five of its colour columns.
        val color = AppSettings.getColors().color
        return database.insert("conversation", null, ContentValues().apply {
            put("title", phoneNumbers)
            put("phone_numbers", phoneNumbers)
            put("timestamp", System.currentTimeMillis())
            for (column in arrayOf("color", "color_dark", "color_light", "color_accent", "led_color")) put(column, color)
            // It starts not muted, not private, not pinned, not outgoing, and marked read.
            for (column in arrayOf("muted", "private_notifications", "pinned", "outgoing")) put(column, 0)
            put("read", 1)
        })
    }

    /** Stores a message of a Message type, at timestamp (now by default), and makes it its conversation's snippet; returns its id. */
    @JvmOverloads
    fun insertMessage(context: Context, conversationId: Long, data: String, type: Int, read: Boolean, from: String?,
                      mimeType: String = "text/plain", timestamp: Long = System.currentTimeMillis()): Long {
        val messageId = database.insert("message", null, ContentValues().apply {
            put("conversation_id", conversationId)
            put("type", type)
            put("data", data)
            put("timestamp", timestamp)
            put("mime_type", mimeType)
            put("read", if (read) 1 else 0)
            put("message_from", from)
        })
        // The conversation takes this message's text, time and read flag, whatever that timestamp
        // is.
        database.update("conversation", ContentValues().apply {
            put("snippet", data)
            put("timestamp", timestamp)
            put("read", if (read) 1 else 0)
            // outgoing is 0 only for TYPE_RECEIVED; every other type marks the conversation as
            // outgoing.
            put("outgoing", if (type == Message.TYPE_RECEIVED) 0 else 1)
        }, "_id = ?", arrayOf(conversationId.toString()))
        return messageId
    }

    fun updateMessageType(context: Context, messageId: Long, type: Int) {
        database.update("message", ContentValues().apply { put("type", type) }, "_id = ?", arrayOf(messageId.toString()))
    }

    fun readConversation(context: Context, conversationId: Long) {
        // One set of values serves both tables: first the conversation's messages, then the
        // conversation row.
        val read = ContentValues().apply { put("read", 1) }
        database.update("message", read, "conversation_id = ?", arrayOf(conversationId.toString()))
        database.update("conversation", read, "_id = ?", arrayOf(conversationId.toString()))
    }

    fun readAllMessages(context: Context) {
        val read = ContentValues().apply { put("read", 1) }
        // A null where clause updates every row in both tables.
        database.update("message", read, null, null)
        database.update("conversation", read, null, null)
    }

    private fun readMessages(cursor: Cursor): List<Message> = cursor.readAll { Message().apply { fromCursor(it) } }

    /** Every row of the cursor made into a model, then the cursor closed. */
    private fun <T> Cursor.readAll(make: (Cursor) -> T): List<T> = use {
        // moveToNext starts before the first row, so an empty cursor gives an empty list. use
        // closes the cursor even if make throws.
        val rows = ArrayList<T>()
        while (moveToNext()) rows.add(make(this))
        rows
    }
}
