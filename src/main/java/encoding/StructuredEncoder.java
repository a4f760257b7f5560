package encoding;

import A5.k_2;

import C5.f_2;

import e5.r_2;

/**
 * Writes structured values element by element, each addressed by a descriptor plus an element
 * index.
 */
public interface StructuredEncoder {

  boolean shouldEncodeElementDefault(f_2 serialDescriptor, int i);

  void encodeBooleanElement(f_2 serialDescriptor, int i, boolean z);

  void encodeByteElement(f_2 serialDescriptor, int i, byte b);

  void encodeShortElement(f_2 serialDescriptor, int i, short s);

  void encodeIntElement(f_2 serialDescriptor, int i, int i2);

  void encodeLongElement(f_2 serialDescriptor, int i, long j);

  void encodeFloatElement(f_2 serialDescriptor, int i, float f);

  void encodeDoubleElement(f_2 serialDescriptor, int i, double d);

  void encodeCharElement(f_2 serialDescriptor, int i, char c);

  void encodeStringElement(f_2 serialDescriptor, int i, String str);

  Encoder beginStructure(f_2 serialDescriptor, int i);

  void endStructure(f_2 serialDescriptor);

  void encodeSerializableElement(f_2 serialDescriptor, int i, k_2 serializer, Object t);

  void encodeNullableSerializableElement(f_2 serialDescriptor, int i, k_2 serializer, Object t);

  public static abstract class StructuredEncoderDefaults {
    /**
     * By default every element is written, including ones equal to their default value. The index
     * is ignored, so no element is ever skipped.
     */
    public static boolean shouldEncodeElementDefault(StructuredEncoder structuredEncoder, f_2 descriptor, int i) {
      r_2.f(descriptor, "descriptor");
      return true;
    }
  }
}
