// Stands in for the obfuscated SavedStateHandlesVM (y0_2): the saved state handles by key.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class y0_2 {
    public final Map<String, s0_2> d = new LinkedHashMap<>();
}
