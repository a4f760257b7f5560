package analytics;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.core.AppPrefs;
import app.resources.StringIds;
import consent.ConsentPages;

/**
 * The first-start consent dialog: the consent text with a link to each page. It can only be left
 * by agreeing, which records pref_key_user_consent_privacy.
 */
public final class ConsentDialogs {
    private ConsentDialogs() {}

    public static AlertDialog show(Activity activity, List<ConsentPages.Page> pages) {
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(StringIds.consentMessage));
        for (ConsentPages.Page page : pages) {
            text.append("\n\n");
            int start = text.length();
            text.append(activity.getString(page.title));
            text.setSpan(new URLSpan(page.url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringIds.consentTitle)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(StringIds.consentAgree, (d, which) -> {
                    AppPrefs.get(activity).putBoolean("pref_key_user_consent_privacy", true);
                })
                .show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }
}
