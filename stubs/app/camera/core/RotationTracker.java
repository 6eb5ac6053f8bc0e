// Stands in for CameraX's display rotation tracker.
package app.camera.core;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public class RotationTracker {
    public final Object lock = new Object();
    public OrientationEventListener listener;
    public final Map<Object, Object> callbacks = new HashMap<>();
    public int rotation;

    public RotationTracker(OrientationEventListener listener) {
        this.listener = listener;
    }
}
