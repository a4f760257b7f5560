/*
 * Holds one class's serializer results in a concurrent map, which package code reaches through the
 * static getSerializers accessor.
 */
package app.serialization;

import java.util.concurrent.ConcurrentHashMap;

/** The cached results of one class, keyed by list of type arguments. */
final class SerializerCacheEntry {
    private final ConcurrentHashMap serializers = new ConcurrentHashMap();

    static ConcurrentHashMap getSerializers(SerializerCacheEntry entry) {
        return entry.serializers;
    }
}
