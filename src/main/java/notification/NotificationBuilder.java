/*
 * Builds and posts one grouped summary notification for a list of conversations. Its title is a
 * plural count, its text the comma-joined sender names, and its expanded inbox lines are HTML rows
 * supplied by the caller. The first conversation supplies the shown time and is the target of the
 * reply, call and read actions chosen in the settings. Tapping opens the main screen and swiping
 * it away fires the dismiss receiver. A public version carrying only the title is attached for the
 * lock screen, and the result is posted under the fixed ID from the notification settings and also
 * returned.
 */
package notification;

import core.NotificationChannels;
import app.core.StatusBarHelper;
import app.notification.NotificationAction;
import app.resources.ArrayIds;
import app.resources.DrawableIds;
import app.resources.PluralIds;
import app.resources.StringIds;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import settings.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import model.NotificationConversation;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import xyz.fenvaria.messenger.activity.notification.MarshmallowReplyActivity;
import xyz.fenvaria.messenger.shared.service.NotificationDismissedReceiver;
import xyz.fenvaria.messenger.shared.service.ReplyService;
import xyz.fenvaria.messenger.view.preference.NotificationActionsPreference;

public final class NotificationBuilder {
  private final Context context;

  public NotificationBuilder(Context context) {
    Intrinsics.checkNotNullParameter(context, "service");
    this.context = context;
  }

  /**
   * Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so each build updates the
   * earlier dismiss and open intents instead of adding new ones; FLAG_IMMUTABLE stops receivers
   * from altering them.
   */
  private final NotificationCompat.Builder applyIntents(NotificationCompat.Builder builder) {
    Intent dismissIntent = new Intent(this.context, NotificationDismissedReceiver.class);
    // Request code 0 means later calls update this same PendingIntent.
    PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this.context, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    Intent openIntent = StatusBarHelper.INSTANCE.wrapIntent(StatusBarHelper.INSTANCE.getMainIntent());
    // Tapping starts the main screen in a fresh task.
    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent openPendingIntent = PendingIntent.getActivity(this.context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setDeleteIntent(dismissPendingIntent);
    builder.setContentIntent(openPendingIntent);
    return builder;
  }

  /** Reply opens the reply popup on the newest conversation. */
  private final PendingIntent createReplyIntent(NotificationConversation conversation) {
    // With request code 1 and FLAG_UPDATE_CURRENT, the conversation ID extra is replaced on each
    // build, so the action follows the latest summary's first conversation.
    Intent replyIntent = new Intent(this.context, MarshmallowReplyActivity.class)
      .putExtra(ReplyService.EXTRA_CONVERSATION_ID, conversation.getId())
      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return PendingIntent.getActivity(this.context, 1, replyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /** Call opens the dialer on the conversation's number; DIAL places no call, so it needs no permission. */
  private final PendingIntent createCallIntent(NotificationConversation conversation) {
    // The tel URI is built from the whole phone number string, so for a group conversation it
    // holds the comma-separated list.
    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", conversation.getPhoneNumbers(), null))
      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return PendingIntent.getActivity(this.context, 2, callIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Mark as read goes to the dismiss receiver with the conversation. Request code 1 keeps it apart
   * from the dismiss intent, whose intent differs only in extras.
   */
  private final PendingIntent createReadIntent(NotificationConversation conversation) {
    Intent readIntent = new Intent(this.context, NotificationDismissedReceiver.class)
      .putExtra(ReplyService.EXTRA_CONVERSATION_ID, conversation.getId());
    return PendingIntent.getBroadcast(this.context, 1, readIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /** The actions chosen in the settings, in their order and under their names there; other kinds add none. */
  private final NotificationCompat.Builder addActions(NotificationCompat.Builder builder, NotificationConversation conversation) {
    // Labels are taken by each action's index in this settings array, so the array's order must
    // match what actionIndex returns.
    String[] names = this.context.getResources().getStringArray(ArrayIds.notificationActionNames);
    for (NotificationAction action : AppSettings.INSTANCE.getNotificationActions()) {
      PendingIntent intent;
      switch (action) {
        case REPLY:
          intent = createReplyIntent(conversation);
          break;
        case CALL:
          intent = createCallIntent(conversation);
          break;
        case READ:
          intent = createReadIntent(conversation);
          break;
        default:
          continue;
      }
      // Icon 0 means the action is added without an icon.
      builder.addAction(new NotificationCompat.Action(0, names[NotificationActionsPreference.Companion.actionIndex(action)], intent));
    }
    return builder;
  }

  private final NotificationCompat.Builder createBaseBuilder(String title) {
    // Only the child notifications alert, so this summary stays silent.
    NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, 
                                                      NotificationChannels.INSTANCE.getChannelId()))
                                                      .setSmallIcon(DrawableIds.notificationIcon)
                                                      .setContentTitle(title)
                                                      .setGroup(NotificationSettings.INSTANCE.getGroupKey())
                                                      .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                                                      .setGroupSummary(true)
                                                      .setAutoCancel(true)
                                                      .setCategory("msg");
    // Maximum priority when heads-up is enabled, otherwise the default.
    builder = builder
      .setColor(AppSettings.INSTANCE.getColors().getColor())
      .setPriority(AppSettings.INSTANCE.isHeadsUpEnabled() ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_DEFAULT);
    return builder;
  }

  private final NotificationCompat.Builder createPrivateBuilder(String title, String summary) {
    // The lock screen shows the separately built public version instead of this content.
    return createBaseBuilder(title).setContentText(summary).setOnlyAlertOnce(true).setTicker(title).setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
  }

  private final NotificationCompat.Builder createPublicBuilder(String title) {
    // This builder only carries the title and is used as the lock-screen version.
    return createBaseBuilder(title).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
  }

  /**
   * Each row is parsed as HTML, so markup such as bold tags is rendered in the expanded list, and
   * rows keep the order given.
   */
  private final NotificationCompat.InboxStyle createInboxStyle(List<String> rows) {
    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

    for (String row : rows) {
      try {
        // If that call throws, the single-argument form is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          inboxStyle.addLine(Html.fromHtml(row, Html.FROM_HTML_MODE_LEGACY));
        } else {
          inboxStyle.addLine(Html.fromHtml(row));
        }
      } catch (Throwable ignored) {
        inboxStyle.addLine(Html.fromHtml(row));
      }
    }

    return inboxStyle;
  }

  /**
   * Appends each title, or the private title for private conversations, followed by a comma and
   * space, then trims the last separator: titles Ann and Bob give "Ann, Bob, " and then "Ann,
   * Bob"; an empty list gives an empty string.
   */
  private final String joinSenderNames(List<? extends NotificationConversation> conversations) {
    StringBuilder senders = new StringBuilder();

    for (int i = 0; i < conversations.size(); i++) {
      if (conversations.get(i).isPrivateNotification()) {
                senders.append(context.getString(StringIds.privateNotificationTitle));
      } else {
                senders.append(conversations.get(i).getTitle());
      }

      senders.append(", ");
    }

    String result = senders.toString();
    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
    if (StringsKt.endsWith(result, ", ", false)) {
      String trimmed = result.substring(0, result.length() - 2);
      Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
      result = trimmed;
    }

    return result;
  }

  /**
   * Requires a non-empty list, since CollectionsKt.first throws on an empty one, and treats the
   * first entry as the newest, taking the time and action target from it. Posting the notification
   * happens here as well as building it.
   */
  public final Notification buildSummaryNotification(List<? extends NotificationConversation> conversations, List<String> rows) {
    Intrinsics.checkNotNullParameter(conversations, "conversations");
    Intrinsics.checkNotNullParameter(rows, "rows");

    // The count is passed twice, once to choose the plural form and once as the format argument,
    // so three conversations yield the plural string with 3 filled in.
    String title = context.getResources().getQuantityString(PluralIds.notificationSummary, conversations.size(), conversations.size());
    Intrinsics.checkNotNullExpressionValue(title, "getQuantityString(...)");
    String sendersText = joinSenderNames(conversations);
    NotificationCompat.InboxStyle inboxStyle = createInboxStyle(rows).setBigContentTitle(title).setSummaryText(sendersText);
    Intrinsics.checkNotNullExpressionValue(inboxStyle, "setSummaryText(...)");

    // The public version comes from its own base builder, so it shares the group, icon, color and
    // priority but carries no text or style.
    NotificationCompat.Builder builder = createPrivateBuilder(title, sendersText)
      .setPublicVersion(createPublicBuilder(title).build())
      .setWhen(CollectionsKt.first(conversations).getTimestamp())
      .setStyle(inboxStyle);
    Intrinsics.checkNotNullExpressionValue(builder, "setStyle(...)");

    Notification notification = applyIntents(addActions(builder, CollectionsKt.first(conversations))).build();
    Intrinsics.checkNotNullExpressionValue(notification, "build(...)");

    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
    // Because the ID is fixed, each call replaces the previous summary instead of adding another.
    notificationManager.notify(NotificationSettings.INSTANCE.getNotificationId(), notification);

    return notification;
  }
}
