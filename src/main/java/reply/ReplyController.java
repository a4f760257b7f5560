/*
 * Drives the reply popup's input, and the calls must come in order: setup finds the views that
 * start and onDelayedStart use. setup sends both the button and the keyboard's send action to
 * send. start keeps the button off until non-blank text is typed, and onDelayedStart focuses the
 * field and opens the keyboard. send delivers the trimmed text, marks the conversation read,
 * quietly refreshes the summary, then fades out and finishes.
 */
package reply;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.data.DataSource;
import app.database.Conversation;
import app.resources.ViewIds;

import notification.Notifier;

import xyz.fenvaria.messenger.shared.service.ReplyService;

/** The reply field and its send button: sending stores and sends the reply, then closes the popup. */
public final class ReplyController {
    private final Activity activity;
    private final ReplyHelper replyHelper;
    private final FadeHelper fadeHelper;
    private EditText replyText;
    private View sendButton;

    public ReplyController(Activity activity, ReplyHelper replyHelper, FadeHelper fadeHelper) {
        this.activity = activity;
        this.replyHelper = replyHelper;
        this.fadeHelper = fadeHelper;
    }

    public void setup() {
        replyText = activity.findViewById(ViewIds.replyText);
        sendButton = activity.findViewById(ViewIds.replySend);
        sendButton.setOnClickListener(v -> send());
        replyText.setOnEditorActionListener((v, actionId, event) -> {
            // Any other editor action returns false, so its default handling goes on.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            send();
            return true;
        });
    }

    /** The send button works only while there is text. */
    public void start() {
        // Off until the watcher below sees text.
        sendButton.setEnabled(false);
        replyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces, e.g. "   ", keeps the button off.
                sendButton.setEnabled(s.toString().trim().length() != 0);
            }
        });
    }

    /** Once the popup is laid out, the reply field takes the focus and the keyboard opens. */
    public void onDelayedStart() {
        replyText.requestFocus();
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        keyboard.showSoftInput(replyText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** A reply also reads the conversation, so the summary drops it. */
    private void send() {
        String text = replyText.getText().toString().trim();
        // Checked again because the keyboard's send action reaches here even while the button is
        // disabled.
        if (text.length() == 0) {
            return;
        }
        Conversation conversation = replyHelper.getReplyData();
        ReplyService.send(activity, conversation.getId(), conversation.getPhoneNumbers(), text);
        // Marked read before the update, because update reloads the conversations from DataSource.
        DataSource.INSTANCE.readConversation(activity, conversation.getId());
        // false: no sound, since the user caused this change.
        Notifier.INSTANCE.update(activity, false);
        fadeHelper.fadeOut();
        activity.finish();
    }
}
