// Stands in for an owner of a CameraSource (source, possibly null).
package camera;

public class CameraSourceOwner {
    public CameraSource source;
}
