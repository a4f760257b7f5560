package encoding;

import C5.f_2;

import e5.r_2;

public interface Decoder {

  boolean decodeBoolean();

  byte decodeByte();

  short decodeShort();

  int decodeInt();

  long decodeLong();

  float decodeFloat();

  double decodeDouble();

  char decodeChar();

  String decodeString();

  Decoder decodeInline(f_2 serialDescriptor);

  boolean decodeNotNullMark();

  Void decodeNull();

  Object decodeSerializableValue(A5.b_2 deserializer);

  int decodeEnum(f_2 serialDescriptor);

  StructuredDecoder beginStructure(f_2 serialDescriptor);

  G5.b_2 getSerializersModule();

  public static abstract class DecoderDefaults {
    /**
     * The deserializer drives every read from this decoder. No state is kept here, so repeated
     * calls simply decode further values.
     */
    public static Object decodeSerializableValue(Decoder decoder, A5.b_2 deserializer) {
      r_2.f(deserializer, "deserializer");
      return deserializer.deserialize(decoder);
    }
  }
}
