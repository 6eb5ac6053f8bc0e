// Stands in for camera-pipe's CameraMetadata (also w.r_2): a camera's characteristics read by key.
package capability;

import android.hardware.camera2.CameraCharacteristics;

public interface CameraCapabilities {
    <T> T get(CameraCharacteristics.Key<T> key);
}
