/*
 * Reads navigation extras from the messenger activity's intent and consumes them: conversation and
 * message ids, a notification flag and a request to open the locked section. Each value is reset
 * to its sentinel (-1 or false) right after it is read, so a later resume or recreation does not
 * act on it again. handleNewIntent copies a conversation id from a new intent into the activity's
 * own intent and then asks the router to reload. That reload reads the id back through
 * getConversationAndMessageIds. saveNavigationState writes the keys that method reads back on
 * recreation.
 */
package app.main.controllers;

import kotlin.Pair;

import app.conversation.ConversationPage;

import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import xyz.fenvaria.messenger.activity.MessengerActivity;

import app.resources.ViewIds;

public final class IntentExtrasHandler {
    private final MessengerActivity activity;

    public IntentExtrasHandler(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    private final Intent getActivityIntent() {
        return activity.getIntent();
    }

    private final NavigationHandler getPresenter() {
        return activity.getNavigator();
    }

    /**
     * Resets from_notification to false on the activity's intent so the notification origin is not
     * seen a second time.
     */
    public final void clearNotificationExtras() {
        getActivityIntent().getBooleanExtra("from_notification", false);
        getActivityIntent().getLongExtra("conversation_id", -1L);
        getActivityIntent().putExtra("from_notification", false);
    }

    /**
     * Saved state takes precedence over the intent, and restoring from it always drops the message
     * id. Example: intent (42, 7) with a bundle holding conversation_id 5 returns (5, -1); with no
     * bundle it returns (42, 7). Because the key is removed from the bundle and the intent extras
     * are reset, a second call returns (-1, -1).
     */
    public final Pair<Long, Long> getConversationAndMessageIds(Bundle savedInstanceState) {
        long conversationId = getActivityIntent().getLongExtra("conversation_id", -1L);
        long messageId = getActivityIntent().getLongExtra("message_id", -1L);

        getActivityIntent().putExtra("conversation_id", -1L);
        getActivityIntent().putExtra("message_id", -1L);

        if (savedInstanceState != null && savedInstanceState.containsKey("conversation_id")) {
            messageId = -1L;
            conversationId = savedInstanceState.getLong("conversation_id");
            savedInstanceState.remove("conversation_id");
        }

        return new Pair<>(conversationId, messageId);
    }

    /**
     * Consumes the open_private flag. When it was set, the router's locked-item path runs, and
     * that path may require passcode verification.
     */
    public final void openPrivateIfRequested() {
        boolean openPrivate = getActivityIntent().getBooleanExtra("open_private", false);
        getActivityIntent().getLongExtra("conversation_id", -1L);
        getActivityIntent().putExtra("open_private", false);

        if (openPrivate) {
            getPresenter().getRouter().onLockedItemSelected();
        }
    }

    /**
     * The id is reset on the incoming intent as well, so that intent cannot trigger the reload
     * twice.
     */
    public final void handleNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        long conversationId = intent.getLongExtra("conversation_id", -1L);
        intent.putExtra("conversation_id", -1L);

        if (conversationId != -1L) {
            getActivityIntent().putExtra("conversation_id", conversationId);
            getPresenter().getRouter().onResumeDefault();
        }
    }

    /**
     * A null outState yields a fresh Bundle. Away from the home item, only the navigation item id
     * is saved. On home, the open conversation's id is saved under the key that
     * getConversationAndMessageIds restores from.
     */
    public final Bundle saveNavigationState(Bundle outState) {
        Bundle saved = outState != null ? outState : new Bundle();

        if (getPresenter().getNavigationItemId() != ViewIds.homeNavItem) {
            saved.putInt("navigation_item_id", getPresenter().getNavigationItemId());
            return saved;
        }

        if (getPresenter().hasConversation()) {
            ConversationPage conversationPage = getPresenter().getConversation();
            Intrinsics.checkNotNull(conversationPage);
            saved.putLong("conversation_id", conversationPage.getConversationId());
        }

        return saved;
    }
}
