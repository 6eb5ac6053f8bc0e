// Stands in for Guava's RegularImmutableMap.create: an unmodifiable map from alternating keys and values.
package immutable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrozenMaps {
    private FrozenMaps() {}

    public static <K, V> Map<K, V> create(int size, Object[] keysAndValues, Object builder) {
        // Null keys and values are stored here, while Guava's ImmutableMap throws on them.
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked") K key = (K) keysAndValues[2 * i];
            @SuppressWarnings("unchecked") V value = (V) keysAndValues[2 * i + 1];
            map.put(key, value);
        }
        return Collections.unmodifiableMap(map);
    }
}
