package xyz.fenvaria.messenger.activity.passcode;

import app.resources.StringIds;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

public final class PasscodeVerificationActivity$BiometricGate$AuthCallback extends BiometricPrompt.AuthenticationCallback {
    final FragmentActivity activity;
    final Function0 fallback;
    final Function0 onAuthenticated;
    /** Set once the passcode screen is launched, so a later error does not launch it again. */
    private boolean fellBack;

    PasscodeVerificationActivity$BiometricGate$AuthCallback(Function0 onAuthenticated, FragmentActivity activity, Function0 fallback) {
        this.onAuthenticated = onAuthenticated;
        this.activity = activity;
        this.fallback = fallback;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // 13 is the negative button, which needs no error toast
        if (errorCode != 13) {
            Toast.makeText(activity, errString, 0).show();
        }
        // Every error, including the negative button, ends in the passcode screen, so the user is
        // never left without a way in.
        fallBackOnce();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Context context = activity;
        Toast.makeText(context, context.getString(StringIds.BIOMETRIC_FAILED), 0).show();
        // Each unrecognised attempt shows a toast, and the first opens the passcode screen, so one
        // mismatch is enough to fall back.
        fallBackOnce();
    }

    private void fallBackOnce() {
        if (!fellBack) {
            fellBack = true;
            fallback.invoke();
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // Only success runs onAuthenticated; the fallback is not launched here.
        onAuthenticated.invoke();
    }
}
