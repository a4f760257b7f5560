/*
 * Extends kotlinx.serialization's CompositeDecoder for reading the elements of a structure by
 * descriptor and index, narrowing beginStructure to this package's Decoder. The nested defaults
 * class supplies fallbacks: element-by-element mode is off, the index loop reports completion at
 * once, and a bridge fills in an omitted previous value for decodeSerializableElement.
 */
package encoding;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.modules.SerializersModule;

import kotlin.jvm.internal.Intrinsics;

public interface StructuredDecoder extends CompositeDecoder {

  boolean decodeSequentially();

  int decodeElementIndex(SerialDescriptor serialDescriptor);

  boolean decodeBooleanElement(SerialDescriptor serialDescriptor, int index);

  byte decodeByteElement(SerialDescriptor serialDescriptor, int index);

  short decodeShortElement(SerialDescriptor serialDescriptor, int index);

  int decodeIntElement(SerialDescriptor serialDescriptor, int index);

  long decodeLongElement(SerialDescriptor serialDescriptor, int index);

  float decodeFloatElement(SerialDescriptor serialDescriptor, int index);

  double decodeDoubleElement(SerialDescriptor serialDescriptor, int index);

  char decodeCharElement(SerialDescriptor serialDescriptor, int index);

  String decodeStringElement(SerialDescriptor serialDescriptor, int index);

  Decoder beginStructure(SerialDescriptor serialDescriptor, int i);

  int decodeCollectionSize(SerialDescriptor serialDescriptor);

  SerializersModule getSerializersModule();

  void endStructure(SerialDescriptor serialDescriptor);

  Object decodeSerializableElement(SerialDescriptor serialDescriptor, int index, DeserializationStrategy deserializer, Object t);

  Object decodeNullableSerializableElement(SerialDescriptor serialDescriptor, int index, DeserializationStrategy deserializer, Object t);

  public static abstract class StructuredDecoderDefaults {
    // Default-argument bridge: bit 8 of the mask means the previous value was omitted.
    public static Object decodeSerializableElement$default(StructuredDecoder structuredDecoder, SerialDescriptor serialDescriptor, int index, DeserializationStrategy deserializer, Object previousValue, int mask, Object marker) {
      // A non-null marker means a super call with default arguments, which this bridge rejects.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
      }
      // E.g. mask 8 replaces previousValue with null; a mask without that bit keeps the value
      // given.
      if ((mask & 8) != 0) {
        previousValue = null;
      }
      return structuredDecoder.decodeSerializableElement(serialDescriptor, index, deserializer, previousValue);
    }

    public static boolean decodeSequentially(StructuredDecoder structuredDecoder) {
      // Returning false tells callers to loop on decodeElementIndex instead of reading elements in
      // declaration order.
      return false;
    }

    public static int decodeElementIndex(StructuredDecoder structuredDecoder, SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // -1 is the library's DECODE_DONE value, so a loop over element indices ends at once under
      // this default.
      return -1;
    }
  }
}
