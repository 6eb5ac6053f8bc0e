// Stands in for CameraX's SupportedSurfaceCombination result: specs for new configs and attached surfaces, and the fps limit.
package pipe;

import java.util.Map;

public final class ResolvedSpecs {
    public final Map<Object, Object> newSpecs;
    public final Map<Object, Object> attachedSpecs;
    public final int frameRateLimit;

    public ResolvedSpecs(Map<Object, Object> newSpecs, Map<Object, Object> attachedSpecs, int frameRateLimit) {
        this.newSpecs = newSpecs;
        this.attachedSpecs = attachedSpecs;
        this.frameRateLimit = frameRateLimit;
    }
}
