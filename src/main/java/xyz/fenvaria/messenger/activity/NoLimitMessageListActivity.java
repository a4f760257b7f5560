/*
 * Shows a single conversation's message list. The conversation id comes from an extra or, failing
 * that, from the last path segment of the intent's data URI. The activity loads the conversation
 * and finishes at once if none is found. Otherwise it adds the message list fragment and sets the
 * task description from the conversation's title and color.
 */
package xyz.fenvaria.messenger.activity;

import messages.MessageListFragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.data.DataSource;

import app.database.Conversation;

import kotlin.jvm.internal.Intrinsics;

import app.core.StatusBarHelper;

public class NoLimitMessageListActivity extends AppCompatActivity {

    public static final Companion companion = new Companion();

    public static final String getConversationIdKey() {
        return NoLimitMessageListActivity.conversationIdKey;
    }

    private static final String conversationIdKey = "conversation_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.noLimitMessageList);
        // With no extra and data ending in /42, the id becomes 42. A null URI, a null segment or a
        // non-numeric segment throws, is caught, and leaves -1.
        long conversationId = getIntent().getLongExtra(NoLimitMessageListActivity.getConversationIdKey(), -1);
        if (conversationId == -1) {
            try {
                Uri data = getIntent().getData();
                Intrinsics.checkNotNull(data);
                String lastPathSegment = data.getLastPathSegment();
                Intrinsics.checkNotNull(lastPathSegment);
                conversationId = Long.parseLong(lastPathSegment);
            } catch (Exception e) {
                // No usable id in the URI; keep -1
            }
        }
        Conversation conversation = DataSource.INSTANCE.getConversation(this, conversationId);
        // If the lookup returns null, and -1 also reaches the lookup, the screen ends before any
        // fragment is added.
        if (conversation == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.messageListContainer, MessageListFragment.Companion.newInstance(conversation, -1L, false))
                .commit();
        String title = conversation.getTitle();
        // The title must be non-null, or checkNotNull throws here.
        Intrinsics.checkNotNull(title);
        StatusBarHelper.INSTANCE.setTaskDescription(this, title, conversation.getColors().getColor());
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, long conversationId) {
            Intent intent = new Intent(context, NoLimitMessageListActivity.class);
            intent.putExtra(NoLimitMessageListActivity.getConversationIdKey(), conversationId);
            // A null context gets no activity started.
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
