/*
 * Glide transcoder that turns a decoded bitmap resource into a drawable resource without doing any
 * work on the bitmap itself. The transcode options are not consulted.
 */
package app.drawable;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.util.Preconditions;

/**
 * Keeps one Resources instance and passes it with each bitmap resource to
 * LazyBitmapDrawableResource.obtain.
 */
public class ResourceTransformer implements ResourceTranscoder {
   private final Resources resources;

   public ResourceTransformer(Resources resources) {
      // Fails at construction with a null Resources rather than at the first transcode.
      this.resources = Preconditions.checkNotNull(resources);
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // The raw Resource passes through unchecked; obtain expects it to hold a Bitmap.
      return LazyBitmapDrawableResource.obtain(this.resources, resource);
   }
}
