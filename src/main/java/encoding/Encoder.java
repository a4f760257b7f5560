package encoding;

import A5.k_2;

import C5.f_2;

import e5.r_2;

public interface Encoder {

  void encodeNotNullMark();

  StructuredEncoder beginStructure(f_2 serialDescriptor);

  StructuredEncoder beginCollection(f_2 serialDescriptor, int i);

  void encodeString(String str);

  G5.b_2 getSerializersModule();

  void encodeEnum(f_2 serialDescriptor, int i);

  Encoder encodeInline(f_2 serialDescriptor);

  void encodeBoolean(boolean z);

  void encodeByte(byte b);

  void encodeShort(short s);

  void encodeInt(int i);

  void encodeLong(long j);

  void encodeFloat(float f);

  void encodeDouble(double d);

  void encodeChar(char c);

  void encodeNull();

  void encodeSerializableValue(k_2 serializer, Object t);

  public static abstract class EncoderDefaults {
    /**
     * The size i is ignored. Collections open like any other structure unless an encoder overrides
     * this.
     */
    public static StructuredEncoder beginCollection(Encoder encoder, f_2 descriptor, int i) {
      r_2.f(descriptor, "descriptor");
      return encoder.beginStructure(descriptor);
    }

    public static void encodeNullableSerializableValue(Encoder encoder, k_2 serializer, Object t) {
      r_2.f(serializer, "serializer");
      // When c() holds on the descriptor, t goes to the serializer unchanged, null included, and
      // no mark is written.
      if (serializer.getDescriptor().c()) {
        encoder.encodeSerializableValue(serializer, t);
      } else if (t == null) {
        encoder.encodeNull();
      } else {
        // The not-null mark is written before the value, so a reader meets the mark first and can
        // tell a present value from encodeNull.
        encoder.encodeNotNullMark();
        encoder.encodeSerializableValue(serializer, t);
      }
    }

    public static void encodeSerializableValue(Encoder encoder, k_2 serializer, Object t) {
      r_2.f(serializer, "serializer");
      serializer.serialize(encoder, t);
    }

    /**
     * Has no effect; encoders needing a final flush must override it.
     */
    public static void endEncode(Encoder encoder) {
    }
  }
}
