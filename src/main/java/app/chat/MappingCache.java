/*
 * Holds two insertion-ordered maps, and copyFrom replaces the contents of both with the entries of
 * the maps it is given.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MappingCache {
   private final Map entries = new LinkedHashMap();
   private final Map entriesByName = new LinkedHashMap();

   /**
    * Clearing first drops keys that were copied before; putAll copies the entries, so later
    * changes to the argument maps do not reach this cache.
    */
   public final void copyFrom(Map from, Map fromByName) {
      Intrinsics.checkNotNullParameter(from, "from");
      Intrinsics.checkNotNullParameter(fromByName, "fromByName");
      this.entries.clear();
      this.entries.putAll(from);
      this.entriesByName.clear();
      this.entriesByName.putAll(fromByName);
   }
}
