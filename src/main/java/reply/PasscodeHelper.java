/*
 * Reports the popup as locked whenever a passcode is stored; the activity argument is not kept.
 */
package reply;

import android.app.Activity;

import settings.AppSettings;

/** The passcode lock: while a passcode is set, the reply popup shows no messages. */
public final class PasscodeHelper {
    public PasscodeHelper(Activity activity) {
    }

    public boolean isLocked() {
        String passcode = AppSettings.INSTANCE.getPasscodeValue();
        // Both null and empty count as no passcode.
        return passcode != null && passcode.length() != 0;
    }
}
