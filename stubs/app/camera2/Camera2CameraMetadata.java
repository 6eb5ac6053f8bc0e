// Stands in for camera-pipe's Camera2CameraMetadata: the CameraCharacteristics of one camera.
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

import capability.CameraCapabilities;

public class Camera2CameraMetadata implements CameraCapabilities {
    public final CameraCharacteristics characteristics;

    public Camera2CameraMetadata(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
