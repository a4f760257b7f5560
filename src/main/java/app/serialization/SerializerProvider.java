/*
 * Declares one lookup from a class and its raw list of type arguments to an untyped result.
 */
package app.serialization;

import java.util.List;

import kotlin.reflect.KClass;

/**
 * Finds the serializer of a class with the given type arguments. The result is in kotlin.Result's
 * unboxed form: the serializer, null, or a failure (see ResultKt.throwOnFailure).
 */
interface SerializerProvider {
    Object findOrCreateSerializer(KClass key, List types);
}
