// Stands in for CameraX's TagBundle: keyed tags of an image; DEFAULT is the empty bundle.
package camera.impl;

import java.util.Collections;
import java.util.Map;

public final class Tags {
    public static final Tags DEFAULT = new Tags(Collections.emptyMap());

    public final Map<String, Object> values;

    public Tags(Map<String, Object> values) {
        this.values = values;
    }
}
