// Stands in for CameraX's Quirks: the device's enabled quirks, in load order.
package camera.impl;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    private final List<Object> quirks;

    public Quirks(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    // The first enabled quirk of that class, or null.
    public <T> T get(Class<T> cls) {
        for (Object q : quirks) {
            if (q.getClass() == cls) return cls.cast(q);
        }
        return null;
    }

    // Whether a quirk of that class (or a subclass) is enabled.
    public boolean contains(Class<?> cls) {
        for (Object q : quirks) {
            if (cls.isInstance(q)) return true;
        }
        return false;
    }

    // The quirks' simple names joined with " | ".
    public static String toString(Quirks q) {
        List<String> names = new ArrayList<>();
        for (Object o : q.quirks) names.add(o.getClass().getSimpleName());
        return String.join(" | ", names);
    }

    @Override public String toString() {
        return "Quirks[" + toString(this) + "]";
    }
}
