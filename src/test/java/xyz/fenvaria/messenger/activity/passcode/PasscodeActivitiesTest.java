/*
 * Checks the passcode setup and verification screens end to end, and the biometric gate's
 * fallbacks. A code saved through setup is accepted by verification, and a wrong code is refused.
 * With no usable biometrics, the gate starts the verification screen for a result without
 * unlocking. An AuthCallback that sees a failed attempt followed by an error launches the passcode
 * screen once. enter sets the field and then idles the looper, because verification reacts to the
 * typed text alone, with no button press.
 */
package xyz.fenvaria.messenger.activity.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;

import app.resources.ViewIds;
import onboarding.ButtonIds;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PasscodeActivitiesTest {

    private static void enter(Activity activity, String code) {
        ((EditText) activity.findViewById(ViewIds.passcode)).setText(code);
        // Idles so that text-change handling posted to the main looper runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passcodeSetThroughSetupIsAcceptedByVerificationAndAWrongOneRefused() {
        PasscodeSetupActivity setup = Robolectric.buildActivity(PasscodeSetupActivity.class).setup().get();
        enter(setup, "4821");
        // Next saves the code and finishes the screen with RESULT_OK.
        setup.findViewById(ButtonIds.nextButton).performClick();
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals("4821", AppSettings.INSTANCE.getPasscodeValue());

        PasscodeVerificationActivity verification =
                Robolectric.buildActivity(PasscodeVerificationActivity.class).setup().get();
        // A wrong four-digit code leaves the screen open.
        enter(verification, "1111");
        assertFalse(verification.isFinishing());
        // RESULT_CANCELED is an activity's default result, so this shows that no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verification).getResultCode());

        // The same activity then accepts the right code without being relaunched.
        enter(verification, "4821");
        assertTrue(verification.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }

    @Test
    public void biometricGateFallsBackToVerificationScreenWithoutHardware() {
        FragmentActivity host = Robolectric.buildActivity(PasscodeSetupActivity.class).setup().get();
        // The device has no usable biometrics.
        ShadowBiometricManager biometrics = Shadow.extract(host.getSystemService(BiometricManager.class));
        // Makes the biometric manager report that it cannot authenticate.
        biometrics.setCanAuthenticate(false);
        // A one-element array so that the lambda can write to it.
        boolean[] unlocked = {false};
        PasscodeVerificationActivity.Companion.authenticate(host, () -> {
            unlocked[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The fallback starts the screen with the request code 185 that authenticate uses.
        assertEquals(185, started.requestCode);
        assertEquals(PasscodeVerificationActivity.class.getName(), started.intent.getComponent().getClassName());
        // The unlock callback has not run at this point.
        assertFalse(unlocked[0]);
    }

    @Test
    public void aFingerprintNotRecognisedThenCancelledOpensThePasscodeScreenOnce() {
        FragmentActivity host = Robolectric.buildActivity(PasscodeSetupActivity.class).setup().get();
        int[] launched = {0};
        // Built directly, with a no-op unlock action, the host and a counting launcher, so its
        // branches run without a real prompt.
        PasscodeVerificationActivity.BiometricGate.AuthCallback callback = new PasscodeVerificationActivity.BiometricGate.AuthCallback(
                () -> kotlin.Unit.INSTANCE, host, () -> {
                    launched[0]++;
                    return kotlin.Unit.INSTANCE;
                });

        // A not-recognised attempt followed by an error must launch the passcode screen exactly
        // once in total, not once for each callback.
        callback.onAuthenticationFailed();
        callback.onAuthenticationError(13, "Cancel");

        assertEquals(1, launched[0]);
    }
}
