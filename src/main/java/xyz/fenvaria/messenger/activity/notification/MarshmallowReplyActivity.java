/*
 * Runs a reply screen that closes at once if a passcode lock is active or there is no reply data.
 * Otherwise it loads the reply data, prepares both controllers, fades the reply container in and
 * queues a deferred start step for later on the UI thread. Both controllers share one ReplyHelper
 * and one FadeHelper. On back, actions are cancelled and the screen fades out before it finishes.
 * A new intent updates the conversation id and rebuilds the activity.
 */
package xyz.fenvaria.messenger.activity.notification;

import reply.ActionController;
import reply.FadeHelper;
import reply.PasscodeHelper;
import reply.ReplyController;
import reply.ReplyHelper;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import xyz.fenvaria.messenger.shared.service.ReplyService;

public final class MarshmallowReplyActivity extends androidx.appcompat.app.AppCompatActivity {
    private final FadeHelper fadeHelper = new FadeHelper(this);
    private final ReplyHelper replyHelper = new ReplyHelper(this);
    private final PasscodeHelper passcodeHelper = new PasscodeHelper(this);
    /**
     * Field initialisers run in order, so replyHelper and fadeHelper already exist when both
     * controllers receive them here.
     */
    private final ReplyController replyController = new ReplyController(this, replyHelper, fadeHelper);
    private final ActionController actionController = new ActionController(this, replyHelper, fadeHelper);

    private final void finishWithFade() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private final void runDelayedStart() {
        replyController.onDelayedStart();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.ACTIVITY_MARSHMALLOW_REPLY);
        // Both animations are zero, so the only visible entrance is the fade started on the
        // container below.
        overridePendingTransition(0, 0);

        if (passcodeHelper.isLocked() || replyHelper.getReplyData() == null) {
            finish();
            return;
        }

        replyHelper.load();
        actionController.prepare();
        replyController.setup();
        replyController.start();
        fadeHelper.fadeIn(findViewById(ViewIds.REPLY_CONTAINER), 300L, 0L);

        // Posting to the content view runs the deferred start only after onCreate returns, which
        // is after finishSetup and release below.
        findViewById(android.R.id.content).post(() -> runDelayedStart());

        actionController.finishSetup();
        replyHelper.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses -1 when the new intent has no id, then recreate() reruns onCreate so it picks up
        // the updated extra.
        getIntent().putExtra(ReplyService.EXTRA_CONVERSATION_ID, intent.getLongExtra(ReplyService.EXTRA_CONVERSATION_ID, -1L));
        recreate();
    }

    @Override
    public void onBackPressed() {
        actionController.cancel();
        fadeHelper.fadeOut();
        // The 300 ms delay matches the fade-in duration and lets the fade-out play before the
        // activity finishes.
        new Handler().postDelayed(() -> finishWithFade(), 300L);
    }
}
