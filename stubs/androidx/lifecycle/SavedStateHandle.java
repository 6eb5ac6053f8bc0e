// Stands in for SavedStateHandle: its values and the savedStateProvider that saves them.
package androidx.lifecycle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateHandle {
    private static final String KEYS = "keys";
    private static final String VALUES = "values";
    public final Map<String, Object> values = new LinkedHashMap<>();
    public final savedstate.SavedStateProvider savedStateProvider = () -> {
        // An empty handle saves Bundle.EMPTY in this stub, where SavedStateHandle always saves
        // keys and values lists, even empty ones.
        if (values.isEmpty()) return Bundle.EMPTY;
        ArrayList<String> keys = new ArrayList<>(values.keySet());
        ArrayList<Object> vals = new ArrayList<>(values.values());
        Bundle b = new Bundle();
        b.putStringArrayList(KEYS, keys);
        b.putSerializable(VALUES, vals);
        return b;
    };

    public SavedStateHandle() {}

    @SuppressWarnings("unchecked")
    public SavedStateHandle(Bundle restored) {
        if (restored == null) return;
        ArrayList<String> keys = restored.getStringArrayList(KEYS);
        ArrayList<Object> vals = (ArrayList<Object>) restored.getSerializable(VALUES);
        if (keys == null || vals == null || keys.size() != vals.size()) throw new IllegalStateException("Invalid bundle passed as restored state");
        for (int i = 0; i < keys.size(); i++) values.put(keys.get(i), vals.get(i));
    }

    public Object get(String key) { return values.get(key); }

    public void set(String key, Object value) { values.put(key, value); }
}
