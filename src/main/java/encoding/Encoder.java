package encoding;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

import kotlin.jvm.internal.Intrinsics;

public interface Encoder extends kotlinx.serialization.encoding.Encoder {

  void encodeNotNullMark();

  StructuredEncoder beginStructure(SerialDescriptor serialDescriptor);

  StructuredEncoder beginCollection(SerialDescriptor serialDescriptor, int i);

  void encodeString(String str);

  SerializersModule getSerializersModule();

  void encodeEnum(SerialDescriptor serialDescriptor, int i);

  Encoder encodeInline(SerialDescriptor serialDescriptor);

  void encodeBoolean(boolean z);

  void encodeByte(byte b);

  void encodeShort(short s);

  void encodeInt(int i);

  void encodeLong(long j);

  void encodeFloat(float f);

  void encodeDouble(double d);

  void encodeChar(char c);

  void encodeNull();

  void encodeSerializableValue(SerializationStrategy serializer, Object t);

  public static abstract class EncoderDefaults {
    /**
     * The size i is ignored. Collections open like any other structure unless an encoder overrides
     * this.
     */
    public static StructuredEncoder beginCollection(Encoder encoder, SerialDescriptor descriptor, int i) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      return encoder.beginStructure(descriptor);
    }

    public static void encodeNullableSerializableValue(Encoder encoder, SerializationStrategy serializer, Object t) {
      Intrinsics.checkNotNullParameter(serializer, "serializer");
      // When the descriptor isNullable, t goes to the serializer unchanged, null included, and no
      // mark is written.
      if (serializer.getDescriptor().isNullable()) {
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

    public static void encodeSerializableValue(Encoder encoder, SerializationStrategy serializer, Object t) {
      Intrinsics.checkNotNullParameter(serializer, "serializer");
      serializer.serialize(encoder, t);
    }

    /**
     * Has no effect; encoders needing a final flush must override it.
     */
    public static void endEncode(Encoder encoder) {
    }
  }
}
