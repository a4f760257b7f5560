package notification;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import settings.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class RingtoneResolver {
  private final Context context;

  public RingtoneResolver(Context context) {
    Intrinsics.checkNotNullParameter((Object)context, "context");
    this.context = context;
  }

  /**
   * A null argument, one containing "default", or the system notification sound URI falls back to
   * the app-wide ringtone from AppSettings. A null result means no sound.
   */
  public final Uri getNotificationSound(String quickReplyCache) {
    try {
      String notificationCache = AppSettings.INSTANCE.getRingtone();

      boolean isUsingDefaultRingtone;
      if (quickReplyCache != null) {
        isUsingDefaultRingtone = StringsKt.contains(quickReplyCache, "default", false);
      } else {
        // Null is treated as default, so the length check below never sees null.
        isUsingDefaultRingtone = true;
      }

      boolean isUsingSystemDefaultSound;
      if (!Intrinsics.areEqual(quickReplyCache, "content://settings/system/notification_sound")) {
        isUsingSystemDefaultSound = false;
      } else {
        isUsingSystemDefaultSound = true;
      }

      if (isUsingDefaultRingtone || isUsingSystemDefaultSound) {
        if (notificationCache == null) {
          return null;
        }

        // Empty or "silent" means no sound. A ringtone that cannot be played is replaced by the
        // system default notification sound (type 2).
        if ((notificationCache.length() != 0 && !Intrinsics.areEqual(notificationCache, "silent"))) {
          return canPlayRingtone(context, notificationCache) ? Uri.parse(notificationCache) : RingtoneManager.getDefaultUri(2);
        }

        return null;
      }

      if ((quickReplyCache.length() != 0 && !Intrinsics.areEqual(quickReplyCache, "silent"))) {
        return canPlayRingtone(context, quickReplyCache) ? Uri.parse(quickReplyCache) : RingtoneManager.getDefaultUri(2);
      }

      return null;
    } catch (Exception e) {
      // Any failure while resolving still gives the system default notification sound.
      return RingtoneManager.getDefaultUri(2);
    }
  }

  /**
   * Tests whether the saved ringtone can be used or if we need to switch to a default.
   */
  private boolean canPlayRingtone(Context context, String cache) {
    if (StringsKt.contains(cache, "file://", false)) {
      return false;
    }

    return RingtoneManager.getRingtone(context, Uri.parse(cache)) != null;
  }
}
