// Stands in for SavedStateRegistry: restored states consumed by key, providers saved by key.
package savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateRegistry {
    private Bundle restoredState;
    private final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();

    public SavedStateRegistry(Bundle restoredState) { this.restoredState = restoredState; }

    /**
     * Never throws, unlike the AndroidX registry, which throws IllegalStateException if called
     * before its state is restored.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        if (restoredState == null) return null;
        Bundle result = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) restoredState = null;
        return result;
    }

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        if (providers.containsKey(key)) throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        providers.put(key, provider);
    }

    public Bundle saveState() {
        Bundle out = new Bundle();
        if (restoredState != null) out.putAll(restoredState);
        for (Map.Entry<String, SavedStateProvider> e : providers.entrySet()) out.putBundle(e.getKey(), e.getValue().saveState());
        return out;
    }
}
