/*
 * Checks the default bodies that Encoder, Decoder and StructuredDecoder provide, called as static
 * helpers on their Defaults classes against dynamic proxies. Each proxy records a method's name
 * and its last argument. The calls list therefore shows which interface methods a default reaches,
 * and with what value.
 */
package encoding;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import org.junit.Test;

public class EncodingDefaultsTest {

    private final List<String> calls = new ArrayList<>();
    private final KSerializer<String> strings = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);

    /** An encoder/decoder that writes down each call it gets; decodeString reads "read". */
    private <T> T recorder(Class<T> type) {
        // The proxy implements the interface, and every call goes to the handler below.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    // Only the last argument is kept, in list form, as in encodeString[plain].
                    // Calls with no arguments are recorded by name alone.
                    calls.add(method.getName() + (args == null ? "" : Arrays.asList(args).subList(
                            args.length - 1, args.length)));
                    // Every other method returns null.
                    return method.getName().equals("decodeString") ? "read" : null;
                }));
    }

    @Test
    public void nullableValuesAreMarkedBeforeTheValue() {
        Encoder encoder = recorder(Encoder.class);
        // A non-null value gets encodeNotNullMark and then the value. A null value gets encodeNull
        // alone.
        Encoder.EncoderDefaults.encodeNullableSerializableValue(encoder, strings, "text");
        Encoder.EncoderDefaults.encodeNullableSerializableValue(encoder, strings, null);
        // A nullable serializer writes null itself, with no mark.
        Encoder.EncoderDefaults.encodeNullableSerializableValue(encoder,
                BuiltinSerializersKt.getNullable(strings), null);
        // With a non-nullable serializer and a value, the serializer writes through encodeString.
        Encoder.EncoderDefaults.encodeSerializableValue(encoder, strings, "plain");

        assertEquals(Arrays.asList("encodeNotNullMark", "encodeSerializableValue[text]", "encodeNull",
                "encodeSerializableValue[null]", "encodeString[plain]"), calls);
    }

    @Test
    public void decodersReadThroughTheDeserializer() {
        Decoder decoder = recorder(Decoder.class);
        // The default hands off to the deserializer, which calls decodeString and gets read back.
        assertEquals("read", Decoder.DecoderDefaults.decodeSerializableValue(decoder, strings));

        StructuredDecoder structured = recorder(StructuredDecoder.class);
        // Bit 8 of the mask drops the previous value.
        StructuredDecoder.StructuredDecoderDefaults.decodeSerializableElement$default(structured,
                strings.getDescriptor(), 1, strings, "old", 8, null);
        // The default answers -1 without calling the decoder, which is why calls holds no entry
        // for it.
        assertEquals(-1, StructuredDecoder.StructuredDecoderDefaults.decodeElementIndex(structured,
                strings.getDescriptor()));
        // Exactly two decoder calls reached the proxies, in this order.
        assertEquals(Arrays.asList("decodeString", "decodeSerializableElement[null]"), calls);
    }
}
