/*
 * Sets a message row's text size: text made only of emoji gets a fixed large size, and all other
 * text gets the font size from AppSettings.
 */
package app.chat;

import app.core.TextPatterns;
import app.database.Message;
import app.holder.MessageViewHolder;
import settings.AppSettings;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class MessageTextStyler {
   private final float TEXT_SIZE_EMOJI = 35.0F;

   /**
    * A null message text throws here, so only messages with text should reach applyTextSize.
    */
   private final boolean hasText(Message message) {
      CharSequence text = message.getText();
      Intrinsics.checkNotNull(text);
      return text.length() > 0;
   }

   // True when nothing is left of the text once all emoji are removed.
   private final boolean isEmojiOnly(Message message) {
      String text = message.getText();
      Intrinsics.checkNotNull(text);
      // For example, a text of two emoji leaves an empty string and gives true, while an emoji
      // followed by a letter leaves one character and gives false.
      return new Regex(TextPatterns.INSTANCE.getEMOJI()).replace(text, "").length() == 0;
   }

   public final void applyTextSize(MessageViewHolder holder, Message message) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(message, "message");
      // hasText is checked first because an empty text would also leave nothing after the emoji
      // are removed; checking it keeps empty text at the normal size.
      if (this.hasText(message) && this.isEmojiOnly(message)) {
         TextView view = holder.getTextView();
         Intrinsics.checkNotNull(view);
         view.setTextSize(this.TEXT_SIZE_EMOJI);
      } else {
         TextView view = holder.getTextView();
         if (view != null) {
            view.setTextSize(AppSettings.INSTANCE.getFontSize());
         }
      }

   }
}
