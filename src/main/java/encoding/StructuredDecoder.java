package encoding;

import C5.f_2;

import e5.r_2;

/**
 * Reads structured values element by element, each addressed by a descriptor plus an element
 * index.
 */
public interface StructuredDecoder {

  boolean decodeSequentially();

  int decodeElementIndex(f_2 serialDescriptor);

  boolean decodeBooleanElement(f_2 serialDescriptor, int i);

  byte decodeByteElement(f_2 serialDescriptor, int i);

  short decodeShortElement(f_2 serialDescriptor, int i);

  int decodeIntElement(f_2 serialDescriptor, int i);

  long decodeLongElement(f_2 serialDescriptor, int i);

  float decodeFloatElement(f_2 serialDescriptor, int i);

  double decodeDoubleElement(f_2 serialDescriptor, int i);

  char decodeCharElement(f_2 serialDescriptor, int i);

  String decodeStringElement(f_2 serialDescriptor, int i);

  Decoder beginStructure(f_2 serialDescriptor, int i);

  int decodeCollectionSize(f_2 serialDescriptor);

  G5.b_2 getSerializersModule();

  void endStructure(f_2 serialDescriptor);

  Object decodeSerializableElement(f_2 serialDescriptor, int i, A5.b_2 deserializer, Object t);

  Object decodeNullableSerializableElement(f_2 serialDescriptor, int i, A5.b_2 deserializer, Object t);

  public static abstract class StructuredDecoderDefaults {
    // Default-argument bridge: bit 8 of the mask means the previous value was omitted.
    public static Object decodeSerializableElement$default(StructuredDecoder structuredDecoder, f_2 serialDescriptor, int i, A5.b_2 deserializer, Object obj, int i2, Object obj2) {
      // A non-null trailing marker means a super call with defaults, which this bridge rejects.
      if (obj2 != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
      }
      if ((i2 & 8) != 0) {
        obj = null;
      }
      return structuredDecoder.decodeSerializableElement(serialDescriptor, i, deserializer, obj);
    }

    /**
     * The default is false, so callers must fetch each index through decodeElementIndex instead of
     * reading elements in order.
     */
    public static boolean decodeSequentially(StructuredDecoder structuredDecoder) {
      return false;
    }

    /**
     * Always returns -1 without reading any input; the descriptor is not consulted beyond the
     * argument check.
     */
    public static int decodeElementIndex(StructuredDecoder structuredDecoder, f_2 descriptor) {
      r_2.f(descriptor, "descriptor");
      return -1;
    }
  }
}
