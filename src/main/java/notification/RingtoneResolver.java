/*
 * Turns a conversation's ringtone setting into the sound URI to play, or into null for silence.
 */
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
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  public final Uri getNotificationSound(String ringtone) {
    try {
      String defaultRingtone = AppSettings.INSTANCE.getRingtone();

      boolean isUsingDefaultRingtone;
      if (ringtone != null) {
        isUsingDefaultRingtone = StringsKt.contains(ringtone, "default", false);
      } else {
        isUsingDefaultRingtone = true;
      }

      boolean isUsingSystemDefaultSound;
      if (!Intrinsics.areEqual(ringtone, "content://settings/system/notification_sound")) {
        isUsingSystemDefaultSound = false;
      } else {
        isUsingSystemDefaultSound = true;
      }

      if (isUsingDefaultRingtone || isUsingSystemDefaultSound) {
        if (defaultRingtone == null) {
          return null;
        }

        // Empty or "silent" means no sound. A ringtone that cannot be played is replaced by the
        // system default notification sound.
        if ((defaultRingtone.length() != 0 && !Intrinsics.areEqual(defaultRingtone, "silent"))) {
          return canPlayRingtone(context, defaultRingtone) ? Uri.parse(defaultRingtone) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return null;
      }

      // The ringtone is non-null here, since a null value took the default branch above.
      if ((ringtone.length() != 0 && !Intrinsics.areEqual(ringtone, "silent"))) {
        return canPlayRingtone(context, ringtone) ? Uri.parse(ringtone) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }

      return null;
    } catch (Exception e) {
      return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }
  }

  /**
   * Tests whether the saved ringtone can be used or if we need to switch to a default.
   */
  private boolean canPlayRingtone(Context context, String ringtone) {
    if (StringsKt.contains(ringtone, "file://", false)) {
      return false;
    }

    return RingtoneManager.getRingtone(context, Uri.parse(ringtone)) != null;
  }
}
