// Stands in for mobile_scanner's ZoomWhenStopped / camera-not-started error: no camera is bound.
package scanner;

public class CameraUnavailableException extends Exception {
    public CameraUnavailableException() {}
}
