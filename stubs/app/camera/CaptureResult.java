// Stands in for CameraX CameraCaptureResult (renamed): the 3A states of one captured frame.
package app.camera;

public class CaptureResult {
    private final AfState afState;
    private final AeState aeState;
    private final AwbState awbState;
    private final long timestamp;

    public CaptureResult(AfState afState, AeState aeState, AwbState awbState, long timestamp) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
        this.timestamp = timestamp;
    }

    public AfState getAfState() { return afState; }

    public AeState getAeState() { return aeState; }

    public AwbState getAwbState() { return awbState; }

    public long getTimestamp() { return timestamp; }
}
