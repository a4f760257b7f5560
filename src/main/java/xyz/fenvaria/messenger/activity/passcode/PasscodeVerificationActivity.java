package xyz.fenvaria.messenger.activity.passcode;

import passcode.PasscodeVerificationStep;

import app.resources.StringIds;

import d5.a_2;

import e5.j_2;

import R4.K_2;

import S4.n_2;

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
        return n_2.b(new PasscodeVerificationStep(this));
    }

    public static final class BiometricGate {
        public BiometricGate(j_2 marker) {
            this();
        }

        private final Executor createExecutor() {
            return new MainThreadExecutor();
        }

        private final K_2 launchVerification(FragmentActivity activity) {
            // Callers must check for request code 185 in onActivityResult to receive the
            // verification result.
            activity.startActivityForResult(new Intent(activity, PasscodeVerificationActivity.class), 185);
            return K_2.a;
        }

        public final void authenticate(FragmentActivity activity, a_2 onAuthenticated) {
            // Wrapped in a lambda so the same launch serves both the immediate fallback and the
            // callback's fallback.
            a_2 launch = () -> launchVerification(activity);
            BiometricManager manager = BiometricManager.from(activity);
            // Without usable biometrics, fall back to the passcode screen
            if (manager.canAuthenticate() != 0) {
                launch.invoke();
                return;
            }

            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                    .e(activity.getString(StringIds.BIOMETRIC_TITLE))
                    .d(activity.getString(StringIds.BIOMETRIC_SUBTITLE))
                    .c(activity.getString(StringIds.BIOMETRIC_NEGATIVE))
                    .b(false)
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
