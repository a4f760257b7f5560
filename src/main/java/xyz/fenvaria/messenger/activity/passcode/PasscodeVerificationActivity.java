/*
 * Checks the user with biometrics, or falls back to a passcode screen. BiometricGate.authenticate
 * starts this activity for a result when biometrics are not usable. Otherwise it shows a
 * BiometricPrompt whose callbacks run on the main thread. Success runs the caller's callback,
 * while an error or a failed match opens the passcode screen at most once per prompt. The activity
 * itself shows one verification step and starts with a cancelled result.
 */
package xyz.fenvaria.messenger.activity.passcode;

import passcode.PasscodeVerificationStep;

import app.resources.StringIds;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.Executor;

import base.BaseActivity;

public final class PasscodeVerificationActivity extends BaseActivity {
    /** Single shared gate. */
    public static final BiometricGate Companion = new BiometricGate();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Result starts as cancelled; callers see success only if a step sets it.
        setResult(RESULT_CANCELED);
    }

    @Override
    public List getPages() {
        return CollectionsKt.listOf(new PasscodeVerificationStep(this));
    }

    public static final class BiometricGate {
        /**
         * A fresh executor is made for each prompt, and it posts callbacks to the main looper so
         * they can show toasts.
         */
        private final Executor createExecutor() {
            return new MainThreadExecutor();
        }

        private final Unit launchVerification(FragmentActivity activity) {
            // The result returns to the given activity's onActivityResult with request code 185,
            // which the caller must match.
            activity.startActivityForResult(new Intent(activity, PasscodeVerificationActivity.class), 185);
            return Unit.INSTANCE;
        }

        public final void authenticate(FragmentActivity activity, Function0<Unit> onAuthenticated) {
            // Wrapped as a function so the early path and the callback's fallback both launch the
            // same way.
            Function0<Unit> launch = () -> launchVerification(activity);
            BiometricManager manager = BiometricManager.from(activity);
            // Without usable biometrics, fall back to the passcode screen
            if (manager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                launch.invoke();
                return;
            }

            // The negative button text is required when device credentials are not allowed, and
            // skipping confirmation lets passive biometrics succeed without an extra tap.
            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(StringIds.BIOMETRIC_TITLE))
                    .setSubtitle(activity.getString(StringIds.BIOMETRIC_SUBTITLE))
                    .setNegativeButtonText(activity.getString(StringIds.BIOMETRIC_NEGATIVE))
                    .setConfirmationRequired(false)
                    .build();

            // Each call builds a new callback, so the fall-back-once flag starts fresh for every
            // prompt.
            new BiometricPrompt(activity, createExecutor(),
                    new AuthCallback(onAuthenticated, activity, launch)).authenticate(info);
        }

        private BiometricGate() {}

        private static final class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so commands run on the UI thread whichever thread calls
             * execute.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        }

        static final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
            final FragmentActivity activity;
            final Function0 fallback;
            final Function0 onAuthenticated;
            /** Set once the passcode screen is launched, so a later error does not launch it again. */
            private boolean fellBack;

            AuthCallback(Function0 onAuthenticated, FragmentActivity activity, Function0 fallback) {
                this.onAuthenticated = onAuthenticated;
                this.activity = activity;
                this.fallback = fallback;
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // The negative button needs no error toast
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
                }
                // Cancelling with the negative button also reaches this point, so it opens the
                // passcode screen too, just without a toast.
                fallBackOnce();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(activity, activity.getString(StringIds.BIOMETRIC_FAILED), Toast.LENGTH_SHORT).show();
                // Each unrecognised attempt shows a toast, and the first opens the passcode screen, so one
                // mismatch is enough to fall back.
                fallBackOnce();
            }

            private void fallBackOnce() {
                // The flag stops errors or failures that follow the first one from starting a
                // second passcode activity.
                if (!fellBack) {
                    fellBack = true;
                    fallback.invoke();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                onAuthenticated.invoke();
            }
        }
    }
}
