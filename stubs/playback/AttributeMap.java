// Stands in for a string-keyed attribute map: EMPTY and its values.
package playback;

import java.util.Collections;
import java.util.Map;

public final class AttributeMap {
    public static final AttributeMap EMPTY = new AttributeMap(Collections.emptyMap());

    public final Map values;

    public AttributeMap(Map values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeMap && values.equals(((AttributeMap) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
