/*
 * Makes the email addresses, web URLs and phone numbers in a message row's text clickable, using
 * the link_builder library. bindLinks picks a colour, sets a TouchableMovementMethod on the text
 * view and applies one Link for each pattern, with click handlers that start an Intent from the
 * row's context. Web links also take a long press that opens a LinkShareDialog styled with the
 * toolbar and text colours; that dialog needs the fragment's activity, which is resolved lazily on
 * first use. Handlers that start activities catch and drop any exception, so a tap with no app to
 * handle it does nothing.
 */
package app.chat;

import app.conversation.ConversationFragment;
import app.core.PhoneNumberFormatter;
import app.core.TextPatterns;
import app.database.Message;
import app.holder.MessageViewHolder;
import app.share.LinkShareDialog;

import com.klinker.android.link_builder.ExtensionsKt;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.TouchableMovementMethod;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LinkifyHelper {
   private final ConversationFragment fragment;
   private final int textColor;
   private final int toolbarColor;
   /**
    * Reads the fragment's activity on the first getActivity call and returns the same value on
    * every later call.
    */
   private final Lazy lazyActivity;

   public LinkifyHelper(ConversationFragment fragment, int textColor, int toolbarColor) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.fragment = fragment;
      this.textColor = textColor;
      this.toolbarColor = toolbarColor;
      this.lazyActivity = LazyKt.lazy(() -> resolveActivity(this));
   }

   private static final FragmentActivity resolveActivity(LinkifyHelper helper) {
      return helper.fragment.getActivity();
   }

   private final Link buildEmailLinks(MessageViewHolder holder, int color) {
      Pattern pattern = Patterns.EMAIL_ADDRESS;
      Intrinsics.checkNotNullExpressionValue(pattern, "EMAIL_ADDRESS");
      Link link = new Link(pattern);
      link.textColor = color;
      // Uses the same 0.4 highlight alpha as the phone and web links.
      link.highlightAlpha = 0.4F;
      link.setOnClickListener((String clickedText) -> openEmail(holder, clickedText));
      return link;
   }

   /**
    * Builds a mailto URI and also puts the address in EXTRA_EMAIL, so apps that read either one
    * get the recipient; ACTION_SENDTO limits the choice to apps that handle mailto.
    */
   private static final Unit openEmail(MessageViewHolder holder, String clickedText) {
      Intrinsics.checkNotNullParameter(clickedText, "clickedText");
      String[] addresses = {clickedText};
      Uri uri = Uri.parse("mailto:" + clickedText);
      Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
      intent.putExtra(Intent.EXTRA_EMAIL, addresses);
      try {
         View view = holder.getTextView();
         Intrinsics.checkNotNull(view);
         view.getContext().startActivity(intent);
      } catch (Exception e) {
      }
      return Unit.INSTANCE;
   }

   private final Link buildPhoneLinks(MessageViewHolder holder, int color) {
      Pattern pattern = TextPatterns.INSTANCE.getPHONE();
      Intrinsics.checkNotNullExpressionValue(pattern, "<get-PHONE>(...)");
      return new Link(pattern).setTextColor(color).setHighlightAlpha(0.4F).setOnClickListener((String clickedText) -> dial(holder, clickedText));
   }

   /**
    * The tapped text goes through PhoneNumberFormatter.normalize before the tel: URI is built;
    * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
    */
   private static final Unit dial(MessageViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse("tel:" + PhoneNumberFormatter.INSTANCE.normalize(it)));
      try {
         View view = holder.getTextView();
         Intrinsics.checkNotNull(view);
         view.getContext().startActivity(intent);
      } catch (Exception e) {
      }
      return Unit.INSTANCE;
   }

   private final Link buildWebLinks(MessageViewHolder holder, int color) {
      Pattern pattern = TextPatterns.INSTANCE.getWEB_URL();
      Intrinsics.checkNotNullExpressionValue(pattern, "<get-WEB_URL>(...)");
      Link link = new Link(pattern);
      link.textColor = color;
      link.highlightAlpha = 0.4F;
      // Web links get two handlers: a long press shows the share dialog and a tap opens the link.
      link.setOnLongClickListener((String clickedText) -> showLinkDialog(this, clickedText));
      link.setOnClickListener((String clickedText) -> openLink(this, holder, clickedText));
      return link;
   }

   private static final Unit showLinkDialog(LinkifyHelper helper, String clickedText) {
      Intrinsics.checkNotNullParameter(clickedText, "clickedText");
      FragmentManager fragmentManager = null;
      String url = !StringsKt.startsWith(clickedText, "http", false) ? "https://" + clickedText : clickedText;
      LinkShareDialog dialog = new LinkShareDialog();
      dialog.setColors(helper.toolbarColor, helper.textColor);
      dialog.setLink(url);
      FragmentActivity activity = helper.getActivity();
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      }
      // The dialog can only be shown through the activity's support fragment manager, so a
      // fragment with no activity throws here.
      Intrinsics.checkNotNull(fragmentManager);
      dialog.show(fragmentManager, "");
      return Unit.INSTANCE;
   }

   private static final Unit openLink(LinkifyHelper helper, MessageViewHolder holder, String clickedText) {
      Intrinsics.checkNotNullParameter(clickedText, "clickedText");
      // While messages are being selected, a tap on a link selects the message instead.
      if (helper.fragment.getSelectionHelper().isSelecting()) {
         View view = holder.getItemContainer();
         if (view != null) {
            view.performClick();
         }
         return Unit.INSTANCE;
      }
      // Applies the same https prefixing as the long-press dialog, so a bare host opens as an
      // https address.
      String url = !StringsKt.startsWith(clickedText, "http", false) ? "https://" + clickedText : clickedText;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      try {
         holder.itemView.getContext().startActivity(intent);
      } catch (Exception e) {
      }
      return Unit.INSTANCE;
   }

   private final FragmentActivity getActivity() {
      return (FragmentActivity) this.lazyActivity.getValue();
   }

   /**
    * Messages of type 0 take the text view's current colour and any other type takes the textColor
    * given to the constructor; all three link kinds share the chosen colour.
    */
   public final void bindLinks(MessageViewHolder holder, Message message) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(message, "message");
      int currentTextColor;
      if (message.getType() == 0) {
         TextView view = holder.getTextView();
         Intrinsics.checkNotNull(view);
         currentTextColor = view.getCurrentTextColor();
      } else {
         currentTextColor = this.textColor;
      }

      View view = holder.getTextView();
      Intrinsics.checkNotNull(view);
      // TouchableMovementMethod lets the link spans react to taps and long presses; without it the
      // links would be coloured but not clickable.
      if (view.getContext() != null) {
         TextView view1 = holder.getTextView();
         if (view1 != null) {
            view1.setMovementMethod(new TouchableMovementMethod());
         }

         TextView view2 = holder.getTextView();
         if (view2 != null) {
            // New Link objects are built on every bind, so each click handler captures this holder
            // rather than one from an earlier bind.
            ExtensionsKt.applyLinks(view2, this.buildEmailLinks(holder, currentTextColor), this.buildWebLinks(holder, currentTextColor), this.buildPhoneLinks(holder, currentTextColor));
         }
      }

   }
}
