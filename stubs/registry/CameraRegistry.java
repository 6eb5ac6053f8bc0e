// Stands in for CameraX's camera registry: the cameras known, by identifier, under one lock.
package registry;

import java.util.HashMap;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final HashMap<Object, Object> cameras = new HashMap<>();
}
