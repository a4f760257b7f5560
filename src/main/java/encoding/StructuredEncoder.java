package encoding;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes structured values element by element, each addressed by a descriptor plus an element
 * index.
 */
public interface StructuredEncoder extends CompositeEncoder {

  boolean shouldEncodeElementDefault(SerialDescriptor serialDescriptor, int i);

  void encodeBooleanElement(SerialDescriptor serialDescriptor, int i, boolean z);

  void encodeByteElement(SerialDescriptor serialDescriptor, int i, byte b);

  void encodeShortElement(SerialDescriptor serialDescriptor, int i, short s);

  void encodeIntElement(SerialDescriptor serialDescriptor, int i, int i2);

  void encodeLongElement(SerialDescriptor serialDescriptor, int i, long j);

  void encodeFloatElement(SerialDescriptor serialDescriptor, int i, float f);

  void encodeDoubleElement(SerialDescriptor serialDescriptor, int i, double d);

  void encodeCharElement(SerialDescriptor serialDescriptor, int i, char c);

  void encodeStringElement(SerialDescriptor serialDescriptor, int i, String str);

  Encoder beginStructure(SerialDescriptor serialDescriptor, int i);

  void endStructure(SerialDescriptor serialDescriptor);

  void encodeSerializableElement(SerialDescriptor serialDescriptor, int i, SerializationStrategy serializer, Object t);

  void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int i, SerializationStrategy serializer, Object t);

  public static abstract class StructuredEncoderDefaults {
    /**
     * By default every element is written, including ones equal to their default value. The index
     * is ignored, so no element is ever skipped.
     */
    public static boolean shouldEncodeElementDefault(StructuredEncoder structuredEncoder, SerialDescriptor descriptor, int i) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      return true;
    }
  }
}
