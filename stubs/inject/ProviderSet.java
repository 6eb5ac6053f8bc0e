// Stands in for Firebase components' LazySet: providers queued until the values are built.
package inject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderSet {
    public final Set<Object> pendingProviders = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> values;

    public synchronized Set<Object> get() {
        if (values == null) {
            Set<Object> built = ConcurrentHashMap.newKeySet();
            for (Object p : pendingProviders) built.add(((ValueProvider) p).get());
            pendingProviders.clear();
            values = built;
        }
        // Callers may change this set, while LazySet returns an unmodifiable view.
        return values;
    }
}
