// Stands in for CameraX CameraCaptureResult: the 3A states of one captured frame.
package app.camera;

public class CaptureResult {
    private final AfState afState;
    private final AeState aeState;
    private final AwbState awbState;

    public CaptureResult(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() { return afState; }

    public AeState getAeState() { return aeState; }

    public AwbState getAwbState() { return awbState; }
}
