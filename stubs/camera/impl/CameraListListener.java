// Stands in for CameraX's camera presence listener: told the new list of camera ids.
package camera.impl;

import java.util.List;

public interface CameraListListener {
    void onCamerasChanged(List<String> cameraIds);
}
