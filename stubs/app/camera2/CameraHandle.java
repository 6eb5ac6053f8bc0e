// Stands in for camera-pipe's active camera handle: the id of the open camera.
package app.camera2;

public final class CameraHandle {
    public final String cameraId;

    public CameraHandle(String cameraId) {
        this.cameraId = cameraId;
    }
}
