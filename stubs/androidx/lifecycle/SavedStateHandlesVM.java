// Stands in for SavedStateHandlesVM: the saved state handles by key.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateHandlesVM {
    public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
