/*
 * Robolectric tests that show a ConversationPage in a host activity over rows inserted with the
 * Rows helpers. They check ordering, rendering by content type, multi-select delete, copy and
 * read-aloud, copying a long-pressed link, and sending SMS and MMS replies. Rows are fetched by
 * adapter position from the list, which is the first child of the message list container, so every
 * check depends on rows being laid out and sorted by timestamp. Rows.settle runs queued
 * main-thread work between interactions.
 */
package app.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.klinker.android.link_builder.TouchableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.data.DataSource;
import app.data.Rows;
import app.holder.MessageViewHolder;
import app.resources.ViewIds;
import app.share.LinkShareDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationPageTest {
    /**
     * The application context, used for DataSource reads and the clipboard service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static RecyclerView list(AppCompatActivity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(ViewIds.messageListContainer)).getChildAt(0);
    }

    private static MessageViewHolder row(AppCompatActivity activity, int position) {
        return (MessageViewHolder) list(activity).findViewHolderForAdapterPosition(position);
    }

    /**
     * Converts sp to pixels with the app's display metrics, the unit getTextSize reports in.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void showsTheConversationsTextPictureAndLinkMessagesInOrder() throws Exception {
        // Messages are inserted out of time order (3000, 1000, 2000, 4000), so the page must sort
        // them: positions 0 to 3 hold the 1000, 2000, 3000 and 4000 ms messages.
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        Rows.message(conversation, 1, "see https://example.com/a", "text/plain", 3000L);
        Rows.message(conversation, 0, "Hello there", "text/plain", 1000L);
        Rows.message(conversation, 0, Rows.picture("p.png"), "image/png", 2000L);
        // A text of only two emoji is expected at 35 sp, against 16 sp for plain text.
        Rows.message(conversation, 0, "\uD83D\uDE00\uD83D\uDE02", "text/plain", 4000L);

        AppCompatActivity activity = Rows.show(ConversationPage.Companion.create(conversation, -1L));
        assertEquals(4, list(activity).getAdapter().getItemCount());

        MessageViewHolder text = row(activity, 0);
        assertEquals("Hello there", text.getTextView().getText().toString());
        // The 0.01 tolerance absorbs float rounding in the sp conversion.
        assertEquals(sp(16), text.getTextView().getTextSize(), 0.01f);
        assertEquals(View.GONE, text.getImageView().getVisibility());

        MessageViewHolder picture = row(activity, 1);
        assertEquals(View.VISIBLE, picture.getImageView().getVisibility());
        assertEquals(View.GONE, picture.getTextView().getVisibility());

        Spanned link = (Spanned) row(activity, 2).getTextView().getText();
        TouchableSpan[] spans = link.getSpans(0, link.length(), TouchableSpan.class);
        assertEquals(1, spans.length);
        // There must be exactly one span, covering the URL but not the "see " before it.
        assertEquals("https://example.com/a", link.subSequence(link.getSpanStart(spans[0]), link.getSpanEnd(spans[0])).toString());

        assertEquals(sp(35), row(activity, 3).getTextView().getTextSize(), 0.01f);
    }

    @Test
    public void selectedMessagesAreDeletedAndOneIsCopied() {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        long first = Rows.message(conversation, 0, "first", "text/plain", 1000L);
        long second = Rows.message(conversation, 1, "second", "text/plain", 2000L);
        Rows.message(conversation, 0, "third", "text/plain", 3000L);
        Rows.Host host = Rows.show(ConversationPage.Companion.create(conversation, -1L));

        // The long press starts selection mode and the click on the second row adds it, so delete
        // removes both.
        row(host, 0).getItemContainer().performLongClick();
        Rows.settle();
        row(host, 1).getItemContainer().performClick();
        Rows.settle();
        host.mode.getMenu().performIdentifierAction(ViewIds.action_delete, 0);
        Rows.settle();
        assertNull(DataSource.INSTANCE.getMessage(context, first));
        assertNull(DataSource.INSTANCE.getMessage(context, second));
        assertEquals(1, list(host).getAdapter().getItemCount());
        // Deleting moves the conversation's snippet to the remaining message.
        assertEquals("third", DataSource.INSTANCE.getConversation(context, conversation).getSnippet());

        // Only "third" remains, at position 0, so a fresh long press selects it alone for copy.
        row(host, 0).getItemContainer().performLongClick();
        Rows.settle();
        host.mode.getMenu().performIdentifierAction(ViewIds.action_copy, 0);
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("third", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Read aloud twice: the second read shuts the first engine down.
        Rows.settle();
        row(host, 0).getItemContainer().performLongClick();
        Rows.settle();
        host.mode.getMenu().performIdentifierAction(ViewIds.action_read, 0);
        Rows.settle();
        TextToSpeech firstEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires onInit with SUCCESS itself, and only then checks what was spoken.
        shadowOf(firstEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("third", shadowOf(firstEngine).getLastSpokenText());
        row(host, 0).getItemContainer().performLongClick();
        Rows.settle();
        host.mode.getMenu().performIdentifierAction(ViewIds.action_read, 0);
        // There is no settle before this check, so the first engine must be shut down within the
        // menu action itself.
        assertTrue(shadowOf(firstEngine).isShutdown());
    }

    @Test
    public void aLongPressOnALinkOffersToCopyIt() {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        Rows.message(conversation, 0, "look at example.org/news today", "text/plain", 1000L);
        Rows.Host host = Rows.show(ConversationPage.Companion.create(conversation, -1L));

        TextView text = row(host, 0).getTextView();
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), TouchableSpan.class)[0].onLongClick(text);
        Rows.settle();
        // Index 1 assumes the page is fragment 0 and the share dialog was added after it.
        LinkShareDialog dialog = (LinkShareDialog) host.getSupportFragmentManager().getFragments().get(1);
        dialog.getDialog().findViewById(ViewIds.copyLink).performClick();

        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("https://example.org/news", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyIsStoredShownAndSentToTheConversationsNumber() {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        Rows.message(conversation, 0, "Coming?", "text/plain", 1000L);
        Rows.Host host = Rows.show(ConversationPage.Companion.create(conversation, -1L));

        ((EditText) host.findViewById(ViewIds.message)).setText("On my way");
        host.findViewById(ViewIds.send).performClick();
        Rows.settle();

        assertEquals(2, list(host).getAdapter().getItemCount());
        assertEquals("On my way", row(host, 1).getTextView().getText().toString());
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The destination comes from the conversation row, since nothing typed here names a
        // number.
        assertEquals("+15550100", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
        // The composer is cleared once the reply is sent.
        assertEquals("", ((EditText) host.findViewById(ViewIds.message)).getText().toString());
    }

    @Test
    public void aPictureRepliedGoesOutAsAnMmsHoldingItAndTurnsSent() throws Exception {
        long conversation = Rows.conversation("Ann", 0xFF2196F3);
        String picture = Rows.picture("reply.png");
        Rows.forgetFileProviderRoots();
        ConversationPage page = ConversationPage.Companion.create(conversation, -1L);
        Rows.Host host = Rows.show(page);

        // The picture is added straight to the composer's attachments, bypassing the attach panel,
        // so the send carries an image and no text.
        page.getComposer().getAttachments().add(Uri.parse(picture), "image/png");
        host.findViewById(ViewIds.send).performClick();
        Rows.settle();
        Rows.assertMmsSentWith(picture);
    }
}
