// Stands in for a wrapper of a CameraSource.
package camera;

public class CameraSourceWrapper {
    public final CameraSource source;

    public CameraSourceWrapper(CameraSource source) {
        this.source = source;
    }
}
