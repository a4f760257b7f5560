/*
 * One second after scheduleDelayedCheck is called, restores the floating action button for a
 * visible conversation page and schedules ScheduledMessageJob. Before Android N it also starts a
 * background duplicate check. The FAB is shown only when the page is not hidden, the FAB is not
 * already visible and no fragment is pending from NavigationDrawerHandler.showFragment. That keeps
 * it from reappearing over a fragment about to replace the page.
 */
package app.main.controllers;

import app.conversation.ConversationPage;

import android.database.Cursor;
import android.os.Build;
import android.os.Handler;

import app.data.DataSource;

import kotlin.jvm.internal.Intrinsics;

import app.core.StreamUtils;
import app.core.ScheduledMessageChecker;

import xyz.fenvaria.messenger.activity.MessengerActivity;
import xyz.fenvaria.messenger.shared.service.jobs.ScheduledMessageJob;

public final class ScheduledMessageStarter {
    private final MessengerActivity activity;

    public ScheduledMessageStarter(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    private final void runInBackground() {
        new Thread(() -> handleDuplicateCursor(this)).start();
    }

    /**
     * Runs on its own thread. The cursor is closed once its row count is taken, and the checker is
     * called only for more than one row, e.g. 2 rows call it and 1 does not. Only
     * IllegalStateException and SecurityException are caught.
     */
    private static final void handleDuplicateCursor(ScheduledMessageStarter starter) {
        Cursor duplicates = DataSource.INSTANCE.getDuplicateCursor(starter.activity);
        int count = duplicates.getCount();

        StreamUtils.closeCursor(duplicates);
        if (count > 1) {
            try {
                ScheduledMessageChecker.INSTANCE.checkDuplicates(starter.activity);
            } catch (IllegalStateException | SecurityException e) {
                // ignored
            }
        }
    }

    private final NavigationHandler getPresenter() {
        return activity.getNavigator();
    }

    private static final void scheduleMessagesOnResume(ScheduledMessageStarter starter) {
        if (starter.getPresenter().getConversationPage() != null) {
            ConversationPage conversationPage = starter.getPresenter().getConversationPage();
            Intrinsics.checkNotNull(conversationPage);
            if (!conversationPage.isPageHidden() && !starter.activity.getFab().isShown() && starter.getPresenter().getPendingFragment() == null) {
                starter.activity.getFab().show();
            }
        }

        // The duplicate check runs only below API 24; the job is scheduled on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            starter.runInBackground();
        }

        ScheduledMessageJob.Companion.schedule(starter.activity, null);
    }

    /**
     * Must be called on a thread with a Looper, such as the main thread, because new Handler()
     * throws otherwise. The delayed work runs on that same thread.
     */
    public final void scheduleDelayedCheck() {
        new Handler().postDelayed(() -> scheduleMessagesOnResume(this), 1000L);
    }
}
