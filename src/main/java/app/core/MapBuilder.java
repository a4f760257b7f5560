/*
 * Turns varargs into an event-parameter map; LinkedHashMap keeps the keys in the order they were
 * given.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the parameter map of an analytics event from alternating keys and values. */
public final class MapBuilder {
    private MapBuilder() {}

    @SafeVarargs
    public static <V> Map<String, V> of(V... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        // Reads two items at a time, so a trailing key with no value is dropped: (a, 1, b) gives
        // {a=1}. A repeated key keeps its first place but takes the later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
