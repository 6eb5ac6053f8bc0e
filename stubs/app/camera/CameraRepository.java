// Stands in for CameraX's CameraRepository: the known cameras and their shared deinit future.
package app.camera;

import app.concurrent.CameraListCallback;
import app.futures.ListenableResult;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CameraRepository implements camera.impl.CameraListListener {
    public final Object lock = new Object();
    public final Map<String, CameraInternal> cameras = new LinkedHashMap<>();
    public final Set<CameraInternal> releasingCameras = new HashSet<>();
    public ListenableResult<?> deinitFuture;
    public CameraListCallback deinitCompleter;
    // The camera ids last reported by the presence source.
    public final Set<String> cameraIds = new java.util.LinkedHashSet<>();

    public Set<CameraInternal> getCameras() {
        synchronized (lock) {
            return new java.util.LinkedHashSet<>(cameras.values());
        }
    }

    // Takes the new id list; cameras whose id is gone are dropped.
    @Override public void onCamerasChanged(java.util.List<String> ids) {
        synchronized (lock) {
            cameraIds.clear();
            cameraIds.addAll(ids);
            cameras.keySet().retainAll(ids);
        }
    }
}
