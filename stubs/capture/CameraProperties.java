// Stands in for CameraX camera2-pipe's CameraProperties: the camera's static metadata.
package capture;

import android.hardware.camera2.CameraCharacteristics;

public class CameraProperties {
    public final CameraCharacteristics metadata;

    public CameraProperties(CameraCharacteristics metadata) {
        this.metadata = metadata;
    }
}
