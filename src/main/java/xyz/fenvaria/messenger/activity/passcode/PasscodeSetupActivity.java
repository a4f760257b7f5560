/*
 * Shows a single PasscodeStep page through the pages list that BaseActivity reads. The result
 * stays cancelled unless that step replaces it.
 */
package xyz.fenvaria.messenger.activity.passcode;

import app.passcode.PasscodeStep;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;

import java.util.List;

import base.BaseActivity;

public final class PasscodeSetupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Result starts as cancelled, so leaving early reports no change.
        setResult(RESULT_CANCELED);
    }

    @Override
    public List getPages() {
        return CollectionsKt.listOf(new PasscodeStep(this));
    }
}
