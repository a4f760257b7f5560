/*
 * Passes each permission result to DefaultSmsHelper, then shows the navigator's rating prompt for
 * request code 104 only. An exception from either step is printed and swallowed, so a failure
 * inside the helper also skips the prompt.
 */
package app.main.controllers;

import kotlin.jvm.internal.Intrinsics;

import app.core.DefaultSmsHelper;

import xyz.fenvaria.messenger.activity.MessengerActivity;

public final class PermissionResultHandler {
    private final MessengerActivity activity;

    public PermissionResultHandler(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // Catching here keeps an exception from the helper or the prompt from propagating out of
        // the permission callback.
        try {
            DefaultSmsHelper.INSTANCE.handlePermissionResult(activity, requestCode, permissions, grantResults);
            if (requestCode == 104) {
                activity.getNavigator().getRatingPrompt().show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
