/*
 * Implements kotlinx.serialization's SerialDescriptor for a primitive value, holding only a serial
 * name and a PrimitiveKind. The element count is 0, and every per-element query throws
 * IllegalStateException through throwNoElements. The KotlinNothingValueException after each of
 * those calls is never reached; it only gives Java a path that ends without a return value.
 * Nullability, the inline flag and annotations come from the interface's default implementations.
 */
package app.serialization;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Serial descriptor of a primitive kind; it has no elements.
 */
public final class PrimitiveDescriptor implements SerialDescriptor {
    private final String serialName;
    private final PrimitiveKind kind;

    public PrimitiveDescriptor(String serialName, PrimitiveKind kind) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        Intrinsics.checkNotNullParameter(kind, "kind");

        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    /**
     * Declared to return Void so callers can use it in expression position, but it always throws.
     */
    private Void throwNoElements() {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isNullable() {
        return SerialDescriptor.DefaultImpls.isNullable(this);
    }

    /**
     * The name is null-checked before the element error, so a null name fails the null check
     * instead of raising the no-elements error.
     */
    @Override
    public int getElementIndex(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        throwNoElements();
        throw new KotlinNothingValueException();
    }

    @Override
    public List getAnnotations() {
        return SerialDescriptor.DefaultImpls.getAnnotations(this);
    }

    @Override
    public int getElementsCount() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        throwNoElements();
        throw new KotlinNothingValueException();
    }

    @Override
    public boolean isInline() {
        return SerialDescriptor.DefaultImpls.isInline(this);
    }

    @Override
    public List getElementAnnotations(int index) {
        throwNoElements();
        throw new KotlinNothingValueException();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        throwNoElements();
        throw new KotlinNothingValueException();
    }

    @Override
    public boolean isElementOptional(int index) {
        throwNoElements();
        throw new KotlinNothingValueException();
    }

    @Override
    public PrimitiveKind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        // Only the serial name appears; the kind is left out, e.g.
        // "PrimitiveDescriptor(kotlin.Int)".
        return "PrimitiveDescriptor(" + getSerialName() + ")";
    }
}
