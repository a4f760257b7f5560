/*
 * Reads every message row from a message source and groups the rows into notification
 * conversations, one per conversation ID, each holding its messages in cursor order. The first row
 * seen for a conversation fetches its stored record, copies its display fields, loads its image
 * and applies the private-notification overrides. Later rows for the same ID only append a
 * message. The cursor is closed even when a step throws, and the finished list is sorted newest
 * conversation first.
 */
package notification;

import app.core.MessageSource;
import app.core.StreamUtils;
import app.database.Conversation;
import app.resources.StringIds;

import android.graphics.Color;
import android.content.Context;
import android.database.Cursor;

import settings.AppSettings;
import app.data.DataSource;
import app.media.MediaSettings;

import kotlin.jvm.internal.Intrinsics;

import model.NotificationConversation;
import model.NotificationMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class ConversationLoader {
  private final Context context;

  public ConversationLoader(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  /**
   * Compares b against a, so the sort is descending: a conversation with timestamp 200 comes
   * before one with 100.
   */
  private static final int compareByTimestamp(NotificationConversation a, NotificationConversation b) {
    return (new Date(b.getTimestamp())).compareTo(new Date(a.getTimestamp()));
  }

  public final List<NotificationConversation> loadConversations(MessageSource dataSource) {
    Intrinsics.checkNotNullParameter(dataSource, "source");
    Cursor cursor = dataSource.getMessages(this.context);
    List<NotificationConversation> conversations = new ArrayList<>();
    // Kept index-aligned with conversations: the position of an ID here is the position of its
    // conversation there, which the indexOf lookup below relies on.
    List<Long> conversationIds = new ArrayList<>();
    try {
      if (cursor.moveToFirst()) {
        do {
          long conversationId = cursor.getLong(cursor.getColumnIndex("conversation_id"));
          long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
          String data = cursor.getString(cursor.getColumnIndex("data"));
          String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
          long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
          String sender = cursor.getString(cursor.getColumnIndex("message_from"));

          // Rows whose MIME type the media settings exclude are skipped; continue in a do-while
          // jumps to the moveToNext condition, so the loop still advances.
          if (MediaSettings.INSTANCE.isExcluded(mimeType)) {
            continue;
          }

          NotificationConversation conversation = null;
          int existingIndex = conversationIds.indexOf(conversationId);
          if (existingIndex == -1) {
            // A conversation the source cannot return is skipped, and since its ID is not
            // recorded, each later row for it repeats this lookup.
            Conversation rawConversation = dataSource.getConversation(this.context, conversationId);
            if (rawConversation == null) {
              continue;
            }
            conversation = new NotificationConversation();
            conversation.setId(rawConversation.getId());
            // The message ID stored is that of the first row read for this conversation.
            conversation.setMessageId(messageId);
            conversation.setTitle(rawConversation.getTitle());
            conversation.setSnippet(rawConversation.getSnippet());
            conversation.setImageUri(rawConversation.getImageUri());
            conversation.setColor(rawConversation.getColors().getColor());
            conversation.setRingtone(rawConversation.getRingtone());
            conversation.setLedColor(rawConversation.getLedColor());
            // The timestamp comes from the stored record, not from the messages, and it is what
            // the final sort uses.
            conversation.setTimestamp(rawConversation.getTimestamp());
            conversation.setMute(rawConversation.isMuted());
            conversation.setPhoneNumbers(rawConversation.getPhoneNumbers());
            String phoneNumbers = rawConversation.getPhoneNumbers();
            Intrinsics.checkNotNull(phoneNumbers);
            // A comma in the phone number list marks a group conversation; the null check throws
            // if the record has no numbers.
            conversation.setGroupConversation(StringsKt.contains(phoneNumbers, ",", false));

            // An image that fails to load is logged and left unset, and the conversation is still
            // added.
            try {
              conversation.setImage(DataSource.INSTANCE.loadImage(this.context, conversation.getImageUri(), 4));
            } catch (Exception exception) {
              exception.printStackTrace();
            }

            if (rawConversation.isPrivateNotifications()) {
              conversation.setTitle(this.context.getString(StringIds.privateNotificationTitle));
              conversation.setImageUri(null);
              conversation.setRingtone(null);
              conversation.setColor(AppSettings.INSTANCE.getColors().getColor());
              conversation.setPrivateNotification(true);
              // Private notifications hide the title, image and ringtone, use the app color, and set
              // the LED color to white.
              conversation.setLedColor(Color.WHITE);
            } else {
              conversation.setPrivateNotification(false);
            }

            conversations.add(conversation);
            conversationIds.add(conversationId);
          } else {
            conversation = conversations.get(existingIndex);
          }

          // Messages are only added when the conversation already has a list; data and MIME type
          // must be non-null or the checks throw.
          if (conversation != null) {
            List<NotificationMessage> messages = conversation.getMessages();
            if (messages != null) {
              Intrinsics.checkNotNull(data);
              Intrinsics.checkNotNull(mimeType);
              messages.add(new NotificationMessage(messageId, data, mimeType, timestamp, sender));
            }
          }
        } while (cursor.moveToNext());
      }
    } finally {
      // Runs even when reading a row throws, so the cursor is released on every path.
      StreamUtils.closeCursor(cursor);
    }
    CollectionsKt.sortWith(conversations, (a, b) -> compareByTimestamp(a, b));
    return conversations;
  }
}
