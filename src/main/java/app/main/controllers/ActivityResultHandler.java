/*
 * Routes activity results received by the messenger activity, handling one request code itself and
 * passing the rest to a fragment. The fragment in the fragment container takes priority. When that
 * container is empty, the result goes to the fragment in the main container instead. Gallery
 * results also get a second delivery attempt one second later, aimed at the fragment container.
 */
package app.main.controllers;

import app.attach.AttachCodes;

import app.resources.ViewIds;
import app.resources.StringIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import settings.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import app.core.DateTimeUtils;

import app.fragments.HomeFragment;

import xyz.fenvaria.messenger.activity.MessengerActivity;

public final class ActivityResultHandler {
    private final MessengerActivity activity;

    public ActivityResultHandler(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Looks up the container fragment when the delayed task runs, not when it is posted, so a
     * fragment attached during the delay still receives the result. If the container is still
     * empty, the result is dropped.
     */
    private static final void forwardActivityResult(ActivityResultHandler handler, int requestCode, int resultCode, Intent data) {
        Fragment fragment = handler.activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 185 is handled here alone and never forwarded. On RESULT_OK, home is shown
        // and the current time is stored under the default-SMS prompt key; any other result
        // selects the default-SMS item.
        if (requestCode == 185) {
            if (resultCode == Activity.RESULT_OK) {
                activity.getNavigator().getRouter().showFragment(new HomeFragment());
                AppSettings settings = AppSettings.INSTANCE;
                Context context = activity;
                String key = context.getString(StringIds.defaultSmsPrompt);
                Intrinsics.checkNotNullExpressionValue(key, "getString(...)");
                settings.setLong(context, key, DateTimeUtils.INSTANCE.getCurrentTimeMillis());
                return;
            }

            activity.getNavigator().selectItem(ViewIds.navigationDefaultSms);
            return;
        }
        // This container is checked first, and its fragment alone receives the result when
        // present.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        if (fragment == null) {
            // Both deliveries can happen for one gallery result: one at once to the main-container
            // fragment, and one a second later to a container fragment if one is attached by then.
            if (requestCode == AttachCodes.Gallery.getRequestCode()) {
                // new Handler() binds to the calling thread's Looper, so the retry runs on the
                // same thread as this callback.
                new Handler().postDelayed(() -> forwardActivityResult(this, requestCode, resultCode, data), 1000L);
            }
            Fragment secondary = activity.getSupportFragmentManager().findFragmentById(ViewIds.mainFragmentContainer);
            if (secondary != null) {
                secondary.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }

        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
