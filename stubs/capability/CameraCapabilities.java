// Stands in for camera-pipe's CameraMetadata: a camera's characteristics read by key.
package capability;

import android.hardware.camera2.CameraCharacteristics;

public interface CameraCapabilities {
    <T> T get(CameraCharacteristics.Key<T> key);
}
