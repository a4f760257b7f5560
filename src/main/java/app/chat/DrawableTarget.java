/*
 * Receives a drawable that Glide loaded for one message row and shows it, switching the image
 * view's background between a loaded drawable and a cleared drawable.
 * ImageBinder.loadThumbnailWithCallback creates one for each load and keeps the holder so the
 * callbacks reach that row.
 */
package app.chat;

import app.holder.MessageViewHolder;
import app.resources.DrawableIds;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.SimpleTarget;

public final class DrawableTarget extends SimpleTarget {
   final MessageViewHolder holder;

   DrawableTarget(MessageViewHolder holder) {
      super();
      this.holder = holder;
   }

   /**
    * The loaded background is set before the image, and each of the two steps is skipped on its
    * own when the holder has no image view.
    */
   public void showResource(Drawable resource, Transition transition) {
      Intrinsics.checkNotNullParameter(resource, "resource");
      View view = this.holder.getImageView();
      if (view != null) {
         view.setBackground(this.holder.itemView.getResources().getDrawable(DrawableIds.imageLoadedBackground));
      }

      ImageView imageView = this.holder.getImageView();
      if (imageView != null) {
         imageView.setImageDrawable(resource);
      }

   }

   /**
    * Glide calls this when the request is cleared; only the background is changed and the image
    * drawable is left as it was.
    */
   @Override
   public void onLoadCleared(Drawable drawable) {
      View view = this.holder.getImageView();
      if (view != null) {
         view.setBackground(this.holder.itemView.getResources().getDrawable(DrawableIds.imageClearedBackground));
      }

   }

   /**
    * The cast holds because the request that feeds this target loads drawables, which is Glide's
    * default when asBitmap is not used.
    */
   @Override
   public void onResourceReady(Object resource, Transition transition) {
      this.showResource((Drawable) resource, transition);
   }
}
