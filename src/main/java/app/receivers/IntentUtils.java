/*
 * Reports whether any broadcast receiver on the device matches an intent, querying the package
 * manager with no flags; a null or empty result counts as none.
 */
package app.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Utility methods for resolving broadcast receivers. */
public abstract class IntentUtils {
    public static boolean canHandleBroadcast(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }
}
