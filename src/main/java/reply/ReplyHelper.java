/*
 * Holds the popup's conversation and a message cursor. getReplyData loads the conversation once,
 * using the id in the intent, and caches it. load fills in the title and the text lines, and
 * release closes the cursor. load reads the cached field directly, so getReplyData must have run
 * before it.
 */
package reply;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import app.core.StreamUtils;
import app.data.DataSource;
import app.database.Conversation;
import app.resources.ViewIds;

import xyz.fenvaria.messenger.shared.service.ReplyService;

/** The conversation the popup replies to, named by the intent's ReplyService extra, and its unread texts. */
public final class ReplyHelper {
    private final Activity activity;
    private Conversation conversation;
    private Cursor messages;

    public ReplyHelper(Activity activity) {
        this.activity = activity;
    }

    public Conversation getReplyData() {
        // Cached after the first lookup, so later calls return the same object.
        if (conversation == null) {
            // -1 when the intent lacks the extra.
            long conversationId = activity.getIntent().getLongExtra(ReplyService.EXTRA_CONVERSATION_ID, -1L);
            conversation = DataSource.INSTANCE.getConversation(activity, conversationId);
        }
        return conversation;
    }

    /** Shows the title and the conversation's unread texts, one a line. */
    public void load() {
        ((TextView) activity.findViewById(ViewIds.replyTitle)).setText(conversation.getTitle());
        // Kept in a field so release can close it later.
        messages = DataSource.INSTANCE.getMessages(activity);
        StringBuilder texts = new StringBuilder();
        while (messages.moveToNext()) {
            // Every row is scanned; only plain-text rows of this conversation are kept.
            if (messages.getLong(messages.getColumnIndexOrThrow("conversation_id")) == conversation.getId()
                    && "text/plain".equals(messages.getString(messages.getColumnIndexOrThrow("mime_type")))) {
                // A newline goes before every line but the first, e.g. "hi" and "ok" give
                // "hi\nok".
                if (texts.length() != 0) {
                    texts.append('\n');
                }
                texts.append(messages.getString(messages.getColumnIndexOrThrow("data")));
            }
        }
        ((TextView) activity.findViewById(ViewIds.replyMessages)).setText(texts);
    }

    public void release() {
        StreamUtils.closeCursor(messages);
    }
}
