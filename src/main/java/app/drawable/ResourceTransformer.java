package app.drawable;

import android.content.res.Resources;

import b1.h_2;

import d1.v_2;

import k1.C_2;

import w1.k_2;

/**
 * Keeps one Resources instance and passes it with each resource to C_2.d.
 */
public class ResourceTransformer implements ResourceTransformation {
   private final Resources resources;

   public ResourceTransformer(Resources resources) {
      this.resources = (Resources)k_2.d(resources);
   }

   @Override
   public v_2 transform(v_2 resource, h_2 options) {
      return C_2.d(this.resources, resource);
   }
}
