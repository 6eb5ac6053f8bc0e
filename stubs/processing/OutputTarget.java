// Stands in for CameraX's SurfaceProcessorNode.OutConfig: the use-case targets of an output (1 preview, 2 video, 4 image).
package processing;

public class OutputTarget {
    public final int targets;

    public OutputTarget(int targets) {
        this.targets = targets;
    }
}
