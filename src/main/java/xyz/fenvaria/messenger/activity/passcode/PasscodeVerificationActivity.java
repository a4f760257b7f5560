package xyz.fenvaria.messenger.activity.passcode;

import passcode.PasscodeVerificationStep;

import app.resources.StringIds;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.Executor;

import base.BaseActivity;

public final class PasscodeVerificationActivity extends BaseActivity {
    /**
     * Single shared gate; the public constructor ignores its argument and delegates to the private
     * one.
     */
    public static final BiometricGate Companion = new BiometricGate(null);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Result starts as cancelled (0); callers see success only if a step sets it.
        setResult(0);
    }

    @Override
    public List getPages() {
        return CollectionsKt.listOf(new PasscodeVerificationStep(this));
    }

    public static final class BiometricGate {
        public BiometricGate(DefaultConstructorMarker marker) {
            this();
        }

        private final Executor createExecutor() {
            return new MainThreadExecutor();
        }

        private final Unit launchVerification(FragmentActivity activity) {
            // Callers must check for request code 185 in onActivityResult to receive the
            // verification result.
            activity.startActivityForResult(new Intent(activity, PasscodeVerificationActivity.class), 185);
            return Unit.INSTANCE;
        }

        public final void authenticate(FragmentActivity activity, Function0<Unit> onAuthenticated) {
            // Wrapped in a lambda so the same launch serves both the immediate fallback and the
            // callback's fallback.
            Function0<Unit> launch = () -> launchVerification(activity);
            BiometricManager manager = BiometricManager.from(activity);
            // Without usable biometrics, fall back to the passcode screen
            if (manager.canAuthenticate() != 0) {
                launch.invoke();
                return;
            }

            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(StringIds.BIOMETRIC_TITLE))
                    .setSubtitle(activity.getString(StringIds.BIOMETRIC_SUBTITLE))
                    .setNegativeButtonText(activity.getString(StringIds.BIOMETRIC_NEGATIVE))
                    .setConfirmationRequired(false)
                    .build();

            // The executor posts every callback to the main thread, so toasts and the activity
            // launch in the callback run on the UI thread.
            new BiometricPrompt(activity, createExecutor(),
                    new PasscodeVerificationActivity$BiometricGate$AuthCallback(onAuthenticated, activity, launch)).authenticate(info);
        }

        private BiometricGate() {}

        private static final class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // Posting queues the command even when already on the main thread, so it never
                // runs inline.
                handler.post(command);
            }
        }
    }
}
