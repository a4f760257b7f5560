/*
 * Extends the kotlinx.serialization Encoder, narrowing beginStructure, beginCollection and
 * encodeInline to this package's types. The nested defaults class supplies static bodies for
 * shared behaviour: how collections open, how nullable values are marked, and how a serializer is
 * handed the encoder.
 */
package encoding;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

import kotlin.jvm.internal.Intrinsics;

public interface Encoder extends kotlinx.serialization.encoding.Encoder {

  void encodeNotNullMark();

  StructuredEncoder beginStructure(SerialDescriptor serialDescriptor);

  StructuredEncoder beginCollection(SerialDescriptor serialDescriptor, int collectionSize);

  void encodeString(String value);

  SerializersModule getSerializersModule();

  void encodeEnum(SerialDescriptor serialDescriptor, int index);

  Encoder encodeInline(SerialDescriptor serialDescriptor);

  void encodeBoolean(boolean value);

  void encodeByte(byte value);

  void encodeShort(short value);

  void encodeInt(int value);

  void encodeLong(long value);

  void encodeFloat(float value);

  void encodeDouble(double value);

  void encodeChar(char value);

  void encodeNull();

  void encodeSerializableValue(SerializationStrategy serializer, Object t);

  public static abstract class EncoderDefaults {
    /**
     * The size is ignored. Collections open like any other structure unless an encoder overrides
     * this.
     */
    public static StructuredEncoder beginCollection(Encoder encoder, SerialDescriptor descriptor, int collectionSize) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      return encoder.beginStructure(descriptor);
    }

    /**
     * Chooses among three paths from the descriptor's nullability and whether t is null.
     */
    public static void encodeNullableSerializableValue(Encoder encoder, SerializationStrategy serializer, Object t) {
      Intrinsics.checkNotNullParameter(serializer, "serializer");
      // When the descriptor isNullable, t goes to the serializer unchanged, null included, and no
      // mark is written.
      if (serializer.getDescriptor().isNullable()) {
        encoder.encodeSerializableValue(serializer, t);
      } else if (t == null) {
        encoder.encodeNull();
      } else {
        // The not-null mark is written before the value, pairing with decodeNotNullMark on the
        // Decoder side.
        encoder.encodeNotNullMark();
        encoder.encodeSerializableValue(serializer, t);
      }
    }

    public static void encodeSerializableValue(Encoder encoder, SerializationStrategy serializer, Object t) {
      Intrinsics.checkNotNullParameter(serializer, "serializer");
      // The serializer drives the work, writing its fields through the encoder's own methods.
      serializer.serialize(encoder, t);
    }

    /**
     * No-op by default, so callers may invoke it with nothing to finish.
     */
    public static void endEncode(Encoder encoder) {
    }
  }
}
