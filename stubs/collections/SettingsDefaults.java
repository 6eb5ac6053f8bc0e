// Stands in for Kotlin's EmptyMap singleton.
package collections;

import java.util.Collections;
import java.util.Map;

public final class SettingsDefaults {
    public static final Map<Object, Object> INSTANCE = Collections.emptyMap();

    private SettingsDefaults() {}
}
