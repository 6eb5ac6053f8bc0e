// Stands in for a camera source that CameraSourceWrapper wraps.
package camera;

public class CameraSource {
}
