/*
 * Receives a bitmap that Glide loaded for one message row, passes it to a shared DrawableUtils
 * routine along with the row's context and the primary bitmap placeholder id, and then shows it in
 * the row's image view. ImageBinder.loadBitmapWithCallback creates one of these for each load.
 */
package app.chat;

import app.core.DrawableUtils;
import app.holder.MessageViewHolder;
import app.resources.DrawableIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.SimpleTarget;

public final class BitmapTarget extends SimpleTarget {
   final MessageViewHolder holder;

   BitmapTarget(MessageViewHolder holder) {
      super();
      this.holder = holder;
   }

   /**
    * A null bitmap throws before anything runs; a holder without an image view still gets the
    * bitmap processed but shows nothing.
    */
   public void showResource(Bitmap resource, Transition transition) {
      Intrinsics.checkNotNullParameter(resource, "resource");
      Context context = this.holder.itemView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      DrawableUtils.INSTANCE.processBitmap(context, resource, DrawableIds.bitmapPlaceholderPrimary);
      ImageView view = this.holder.getImageView();
      if (view != null) {
         view.setImageBitmap(resource);
      }

   }

   /**
    * Glide passes the resource untyped, so the cast depends on the request having been built with
    * asBitmap.
    */
   @Override
   public void onResourceReady(Object resource, Transition transition) {
      this.showResource((Bitmap) resource, transition);
   }
}
