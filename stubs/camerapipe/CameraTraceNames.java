// Stands in for CameraX camera2-pipe's camera id trace naming.
package camerapipe;

public final class CameraTraceNames {
    private CameraTraceNames() {}

    public static String forCamera(String cameraId) {
        return "Camera-" + cameraId;
    }
}
