/*
 * Extends the kotlinx.serialization Decoder, narrowing decodeInline to this package's Decoder and
 * beginStructure to StructuredDecoder. The nested defaults class gives decodeSerializableValue a
 * static body that implementations can delegate to.
 */
package encoding;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

import kotlin.jvm.internal.Intrinsics;

public interface Decoder extends kotlinx.serialization.encoding.Decoder {

  boolean decodeBoolean();

  byte decodeByte();

  short decodeShort();

  int decodeInt();

  long decodeLong();

  float decodeFloat();

  double decodeDouble();

  char decodeChar();

  String decodeString();

  Decoder decodeInline(SerialDescriptor serialDescriptor);

  boolean decodeNotNullMark();

  Void decodeNull();

  Object decodeSerializableValue(DeserializationStrategy deserializer);

  int decodeEnum(SerialDescriptor serialDescriptor);

  StructuredDecoder beginStructure(SerialDescriptor serialDescriptor);

  SerializersModule getSerializersModule();

  public static abstract class DecoderDefaults {
    /**
     * The deserializer drives the work, reading the value through the given decoder's own methods.
     */
    public static Object decodeSerializableValue(Decoder decoder, DeserializationStrategy deserializer) {
      Intrinsics.checkNotNullParameter(deserializer, "deserializer");
      return deserializer.deserialize(decoder);
    }
  }
}
