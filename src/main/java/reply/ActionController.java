/*
 * Wires the reply popup's exits on its activity. prepare makes the background behave like Back,
 * and finishSetup makes the title open the conversation. cancel hides the keyboard. The
 * conversation comes from the ReplyHelper passed in and the fade from the FadeHelper.
 */
package reply;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import app.core.StatusBarHelper;
import app.resources.ViewIds;

/** The popup's ways out: a tap beside the card closes it, a tap on the title opens the conversation. */
public final class ActionController {
    private final Activity activity;
    private final ReplyHelper replyHelper;
    private final FadeHelper fadeHelper;

    public ActionController(Activity activity, ReplyHelper replyHelper, FadeHelper fadeHelper) {
        this.activity = activity;
        this.replyHelper = replyHelper;
        this.fadeHelper = fadeHelper;
    }

    public void prepare() {
        activity.findViewById(ViewIds.replyBackground).setOnClickListener(v -> activity.onBackPressed());
    }

    public void finishSetup() {
        // The conversation is looked up only when the title is tapped, through ReplyHelper's
        // cached getReplyData.
        activity.findViewById(ViewIds.replyTitle).setOnClickListener(v -> openConversation());
    }

    /** Closes the keyboard before the popup goes. */
    public void cancel() {
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The decor view's window token works whichever view holds the keyboard focus.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private void openConversation() {
        // The main screen's intent, wrapped by StatusBarHelper, carries the id under
        // conversation_id. The fade starts before finish closes the popup.
        Intent intent = StatusBarHelper.INSTANCE.wrapIntent(StatusBarHelper.INSTANCE.getMainIntent())
                .putExtra("conversation_id", replyHelper.getReplyData().getId());
        activity.startActivity(intent);
        fadeHelper.fadeOut();
        activity.finish();
    }
}
