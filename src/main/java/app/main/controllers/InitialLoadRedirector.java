/*
 * Restarts from the initial-load screen when asked with request code 101: it starts
 * InitialLoadActivity and finishes the current activity. Any other code is ignored.
 */
package app.main.controllers;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import xyz.fenvaria.messenger.activity.InitialLoadActivity;
import xyz.fenvaria.messenger.activity.MessengerActivity;

public final class InitialLoadRedirector {
    private final MessengerActivity activity;

    public InitialLoadRedirector(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void onRequestRestart(int requestCode) {
        if (requestCode == 101) {
            Intent intent = new Intent(activity, InitialLoadActivity.class);
            activity.startActivity(intent);
            // Finishing after the start removes the messenger activity from the task, so back
            // navigation does not return to it.
            activity.finish();
        }
    }
}
