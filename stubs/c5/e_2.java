// Stands in for the obfuscated SavedStateRegistry (c5.e_2): restored states consumed by key, providers saved by key.
package c5;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class e_2 {
    private Bundle restoredState;
    private final Map<String, d_2> providers = new LinkedHashMap<>();

    public e_2(Bundle restoredState) { this.restoredState = restoredState; }

    public Bundle a(String key) {
        if (restoredState == null) return null;
        Bundle result = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) restoredState = null;
        return result;
    }

    public void b(String key, d_2 provider) {
        if (providers.containsKey(key)) throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        providers.put(key, provider);
    }

    public Bundle c() {
        Bundle out = new Bundle();
        if (restoredState != null) out.putAll(restoredState);
        for (Map.Entry<String, d_2> e : providers.entrySet()) out.putBundle(e.getKey(), e.getValue().a());
        return out;
    }
}
