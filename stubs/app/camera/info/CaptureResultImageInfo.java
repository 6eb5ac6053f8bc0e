// Stands in for CameraX CameraCaptureResultImageInfo (renamed): image info carrying the capture result.
package app.camera.info;

import app.camera.CaptureResult;
import app.camera.core.CameraImageInfo;

public class CaptureResultImageInfo implements CameraImageInfo {
    public final CaptureResult captureResult;

    public CaptureResultImageInfo(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
