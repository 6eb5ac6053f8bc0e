// Stands in for CameraX's CameraInfoInternal: the camera id and its sensor's active array.
package cameraimpl;

import android.graphics.Rect;

public class CameraInfoSource {
    public final String cameraId;
    public final Rect sensorRect;

    public CameraInfoSource(String cameraId, Rect sensorRect) {
        this.cameraId = cameraId;
        this.sensorRect = sensorRect;
    }

    public String getCameraId() {
        return cameraId;
    }

    public Rect getSensorRect() {
        if (sensorRect == null) throw new NullPointerException("SENSOR_INFO_ACTIVE_ARRAY_SIZE");
        return sensorRect;
    }
}
