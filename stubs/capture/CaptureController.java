// Stands in for CameraX's capture request processor (renamed).
package capture;

public interface CaptureController {
    void issue(CaptureConfig config);
}
