// Stands in for mobile_scanner's camera state: the bound CameraX camera, or null while none is bound.
package scanner;

public class CameraSession {
    // CameraX's Camera: gives its CameraControl.
    public interface Camera {
        Object cameraControl();
    }

    public Camera camera;

}
