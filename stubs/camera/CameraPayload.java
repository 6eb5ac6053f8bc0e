// Stands in for a camera frame payload handed to a frame sink.
package camera;

public final class CameraPayload {
    public final Object frame;

    public CameraPayload(Object frame) { this.frame = frame; }
}
