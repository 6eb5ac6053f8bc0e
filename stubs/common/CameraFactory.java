// Stands in for CameraX's CameraFactory: the camera ids it can open, updated from the presence source.
package common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraFactory {
    public final AtomicBoolean closed = new AtomicBoolean(false);
    private volatile List<String> cameraIds = new ArrayList<>();

    // The ids of the given ones that this factory can open.
    public Iterable<String> resolveCameraIds(List<String> ids) {
        return new ArrayList<>(ids);
    }

    public void updateCameras(List<String> ids) {
        this.cameraIds = new ArrayList<>(ids);
    }

    public Iterable<String> getCameraIds() {
        return new ArrayList<>(cameraIds);
    }
}
