/*
 * Memoizes serializers in two levels of ConcurrentHashMap: one entry per Java class of the
 * requested KClass, then a map from the type-argument list to a stored result. Both levels insert
 * with putIfAbsent. When threads race, compute may run more than once, but every caller gets the
 * first value stored.
 */
package app.serialization;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

/**
 * Caches the result of {@code compute} per Java class and type-argument list.
 * Failures are cached as results too.
 */
final class SerializerCache implements SerializerProvider {
    private final Function2 compute;
    private final ConcurrentHashMap cache;

    public SerializerCache(Function2 compute) {
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.compute = compute;
        this.cache = new ConcurrentHashMap();
    }

    @Override
    public Object findOrCreateSerializer(KClass key, List types) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(types, "types");

        // Keying by Java class makes different KClass objects for the same class share one entry.
        Class javaClass = JvmClassMappingKt.getJavaClass(key);
        Object inner = cache.get(javaClass);
        if (inner == null) {
            inner = new SerializerCacheEntry();
            Object existing = cache.putIfAbsent(javaClass, inner);
            if (existing != null) {
                inner = existing;
            }
        }
        SerializerCacheEntry entry = (SerializerCacheEntry) inner;

        ConcurrentHashMap serializers = SerializerCacheEntry.getSerializers(entry);
        // The list is a hash key, so equal lists share a result, and a list must not change after
        // it is used here.
        Object cached = serializers.get(types);
        if (cached == null) {
            Object produced;
            try {
                // Any Throwable, including a failed cast, is kept as a failure value instead of
                // being rethrown, so later calls get the same failure without recomputing.
                produced = (KSerializer) compute.invoke(key, types);
            } catch (Throwable ex) {
                produced = ResultKt.createFailure(ex);
            }
            // kotlin.Result cannot be boxed from Java; Optional boxes the value, as the map takes
            // no null.
            Object newValue = Optional.ofNullable(produced);

            Object result = serializers.putIfAbsent(types, newValue);
            cached = result != null ? result : newValue;
        }
        // Returns a KSerializer or a failure object. A null from compute is stored as an empty
        // Optional, so null is cached and returned without calling compute again.
        return ((Optional) cached).orElse(null);
    }

}
