/*
 * Extends kotlinx.serialization's CompositeEncoder for writing a structure's elements by
 * descriptor and index, narrowing beginStructure to this package's Encoder. Its nested defaults
 * class holds one static fallback, which decides whether elements still equal to their defaults
 * are written.
 */
package encoding;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;

public interface StructuredEncoder extends CompositeEncoder {

  boolean shouldEncodeElementDefault(SerialDescriptor serialDescriptor, int index);

  void encodeBooleanElement(SerialDescriptor serialDescriptor, int index, boolean value);

  void encodeByteElement(SerialDescriptor serialDescriptor, int index, byte value);

  void encodeShortElement(SerialDescriptor serialDescriptor, int index, short value);

  void encodeIntElement(SerialDescriptor serialDescriptor, int index, int value);

  void encodeLongElement(SerialDescriptor serialDescriptor, int index, long value);

  void encodeFloatElement(SerialDescriptor serialDescriptor, int index, float value);

  void encodeDoubleElement(SerialDescriptor serialDescriptor, int index, double value);

  void encodeCharElement(SerialDescriptor serialDescriptor, int index, char value);

  void encodeStringElement(SerialDescriptor serialDescriptor, int index, String value);

  Encoder beginStructure(SerialDescriptor serialDescriptor, int i);

  void endStructure(SerialDescriptor serialDescriptor);

  void encodeSerializableElement(SerialDescriptor serialDescriptor, int index, SerializationStrategy serializer, Object t);

  void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, SerializationStrategy serializer, Object t);

  public static abstract class StructuredEncoderDefaults {
    /**
     * Returns true for every descriptor and index, so elements at their default values are still
     * encoded unless an implementation overrides this.
     */
    public static boolean shouldEncodeElementDefault(StructuredEncoder structuredEncoder, SerialDescriptor descriptor, int index) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      return true;
    }
  }
}
