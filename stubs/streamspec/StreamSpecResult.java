// Stands in for CameraX's StreamSpecQueryResult: the spec per use case and the frame-rate limit.
package streamspec;

import java.util.Map;

public final class StreamSpecResult {
    public final int frameRateLimit;
    public final Map<Object, Object> streamSpecs;

    public StreamSpecResult(int frameRateLimit, Map<Object, Object> streamSpecs) {
        this.frameRateLimit = frameRateLimit;
        this.streamSpecs = streamSpecs;
    }
}
