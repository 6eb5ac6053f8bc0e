// Stands in for CameraX's StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED.
package cameraimpl;

import android.util.Range;

public final class StreamConfig {
    public static final Range<Integer> UNSPECIFIED_FRAME_RATE = new Range<>(0, 0);

    private StreamConfig() {}
}
