// Stands in for CameraX's SurfaceOutput.Event: a request to close an output.
package surface;

public final class OutputEvent {
    public final Object surfaceOutput;

    public OutputEvent(Object surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }
}
