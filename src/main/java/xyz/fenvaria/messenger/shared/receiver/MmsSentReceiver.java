package xyz.fenvaria.messenger.shared.receiver;

import app.sms.BaseSentReceiver;

import android.content.Context;
import android.content.Intent;

public final class MmsSentReceiver extends BaseSentReceiver {

    /**
     * Every MMS sent result, whatever its resultCode, is forwarded to SmsSentReceiver.onMessageSent.
     */
    @Override
    public void handleResult(Context context, Intent intent, int resultCode) {
        SmsSentReceiver.Companion.onMessageSent(context);
    }

    @Override
    public void handleResultAsync(final Context context, final Intent intent, final int resultCode) {
        // run the base handling off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base class from inside the Runnable. A
                // plain call would re-enter this override.
                MmsSentReceiver.super.handleResultAsync(context, intent, resultCode);
            }
        }).start();
    }
}
