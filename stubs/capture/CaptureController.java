// Stands in for CameraX's capture request processor.
package capture;

public interface CaptureController {
    void issue(CaptureConfig config);
}
