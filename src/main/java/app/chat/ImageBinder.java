/*
 * Binds the image part of a message row. Each method parses the holder's content as a URI and
 * starts a Glide load into the row's image view, either directly or through a DrawableTarget or
 * BitmapTarget. The adapter is asked only for the view type at a position, which picks between
 * primary and secondary placeholder drawables. Sized loads request a square box of the view's max
 * height, cache the source data on disk and fit the image inside it; hideView and showView toggle
 * the visibility of nullable views.
 */
package app.chat;

import app.holder.MessageViewHolder;
import app.resources.DimenIds;
import app.resources.DrawableIds;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class ImageBinder {
   /**
    * Only read through getItemViewType; the binder never changes the adapter.
    */
   private final MessageAdapter adapter;

   public ImageBinder(MessageAdapter adapter) {
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      this.adapter = adapter;
   }

   /**
    * Caps the width with a dimension resource, then asks for a square no larger than the view's
    * max height. For example, a max height of 600 px gives override(600, 600), and fitCenter
    * scales the image to fit inside that box while keeping its aspect ratio.
    * DiskCacheStrategy.DATA stores the fetched source rather than the resized result.
    */
   public final void loadThumbnail(MessageViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      ImageView view = holder.getImageView();
      if (view != null) {
         view.setMaxWidth(holder.itemView.getContext().getResources().getDimensionPixelSize(DimenIds.imageMaxWidth));
      }
      RequestBuilder builder = Glide.with(holder.itemView.getContext()).asDrawable().load(Uri.parse(holder.getContent()));
      BaseRequestOptions options = new RequestOptions();
      // A holder without an image view throws here, before the request is started.
      Intrinsics.checkNotNull(view);
      int maxHeight = view.getMaxHeight();
      builder.apply(options.override(maxHeight, maxHeight).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter()).into(view);
   }

   /**
    * View type 0 gets the primary drawable and every other type the secondary; the same drawable
    * serves as placeholder and error.
    */
   public final void bindPlaceholder(MessageViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Drawable drawable;
      if (this.adapter.getItemViewType(position) != 0) {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.imagePlaceholderSecondary);
      } else {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.imagePlaceholderPrimary);
      }
      RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(Uri.parse(holder.getContent()))
            .apply(new RequestOptions().placeholder(drawable).error(drawable));
      ImageView view = holder.getImageView();
      Intrinsics.checkNotNull(view);
      builder.into(view);
   }

   public final void hideView(View view) {
      // Visibility is written only when it differs; a null view is ignored.
      if (view == null || view.getVisibility() != View.GONE) {
         if (view != null) {
            view.setVisibility(View.GONE);
         }
      }

   }

   public final void showView(View view) {
      // A null view is ignored and an already visible view is left untouched.
      if (view == null || view.getVisibility() != View.VISIBLE) {
         if (view != null) {
            view.setVisibility(View.VISIBLE);
         }
      }

   }

   /**
    * Uses the same square sizing as loadThumbnail but delivers the result to a DrawableTarget,
    * which also swaps the view's background on load and on clear; the width cap is not applied
    * here.
    */
   public final void loadThumbnailWithCallback(MessageViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(Uri.parse(holder.getContent()));
      BaseRequestOptions options = new RequestOptions();
      ImageView view = holder.getImageView();
      Intrinsics.checkNotNull(view);
      int maxHeight = view.getMaxHeight();
      builder.apply(options.override(maxHeight, maxHeight).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter()).into(new DrawableTarget(holder));
   }

   /**
    * Puts the raw content into the text view and also loads that content as an image; the link
    * placeholder chosen by view type is shown while loading and again if loading fails.
    */
   public final void bindItem(MessageViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      TextView textView = holder.getTextView();
      if (textView != null) {
         textView.setText(holder.getContent());
      }
      Drawable drawable;
      if (this.adapter.getItemViewType(position) != 0) {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.linkPlaceholderSecondary);
      } else {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.linkPlaceholderPrimary);
      }
      RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(Uri.parse(holder.getContent()))
            .apply(new RequestOptions().placeholder(drawable).error(drawable));
      ImageView view = holder.getImageView();
      Intrinsics.checkNotNull(view);
      builder.into(view);
   }

   /**
    * Loads a bitmap rather than a drawable so that BitmapTarget receives decoded pixels; view type
    * 0 picks the primary bitmap placeholder, and the chosen drawable serves as both placeholder
    * and error.
    */
   public final void loadBitmapWithCallback(MessageViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Drawable drawable;
      if (this.adapter.getItemViewType(position) != 0) {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.bitmapPlaceholderSecondary);
      } else {
         drawable = holder.itemView.getContext().getDrawable(DrawableIds.bitmapPlaceholderPrimary);
      }
      RequestBuilder builder = Glide.with(holder.itemView.getContext()).asBitmap().load(Uri.parse(holder.getContent()));
      BaseRequestOptions options = new RequestOptions().placeholder(drawable).error(drawable);
      ImageView view = holder.getImageView();
      Intrinsics.checkNotNull(view);
      int maxHeight = view.getMaxHeight();
      builder.apply(options.override(maxHeight, maxHeight).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter()).into(new BitmapTarget(holder));
   }
}
