// Stands in for mobile_scanner's MobileScanner: the scanner and its camera state.
package scanner;

public class ScannerHandler {
    public final CameraSession cameraSession;

    public ScannerHandler(CameraSession cameraSession) {
        this.cameraSession = cameraSession;
    }

}
