/*
 * Checks that SerializerCache runs its factory once per class and caches the outcome, whether a
 * serializer, null or a thrown exception. The factory counts its runs. It answers String with the
 * built-in serializer, Long with null, and throws for Int. Two passes over the three classes must
 * leave the count at three.
 */
package app.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import org.junit.Test;

public class SerializerCacheTest {

    @Test
    public void computesEachClassOnceAndKeepsFailuresAndNulls() {
        KSerializer<String> strings = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        AtomicInteger runs = new AtomicInteger();
        // The cast picks the Kotlin function type the constructor takes; the second argument, the
        // type arguments, is ignored.
        SerializerCache cache = new SerializerCache((Function2<Object, Object, Object>) (key, types) -> {
            runs.incrementAndGet();
            if (key.equals(JvmClassMappingKt.getKotlinClass(Integer.class))) {
                throw new IllegalStateException("no serializer");
            }
            return key.equals(JvmClassMappingKt.getKotlinClass(String.class)) ? strings : null;
        });
        List<Object> none = Collections.emptyList();

        for (int i = 0; i < 2; i++) {
            assertSame(strings, cache.findOrCreateSerializer(JvmClassMappingKt.getKotlinClass(String.class), none));
            assertNull(cache.findOrCreateSerializer(JvmClassMappingKt.getKotlinClass(Long.class), none));
            // A failure comes back as a kotlin.Result value holding the exception rather than
            // being thrown, and throwOnFailure rethrows it.
            Object failed = cache.findOrCreateSerializer(JvmClassMappingKt.getKotlinClass(Integer.class), none);
            assertEquals("no serializer",
                    assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(failed)).getMessage());
        }
        // Three, not six: the second pass is served entirely from the cache, failures and nulls
        // included.
        assertEquals(3, runs.get());
    }
}
