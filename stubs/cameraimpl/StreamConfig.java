// Stands in for CameraX's StreamSpec: the resolution, dynamic range and options chosen for one stream; FRAME_RATE_RANGE_UNSPECIFIED.
package cameraimpl;

import android.util.Range;
import android.util.Size;

import camerabase.DynamicRangeSpec;

public final class StreamConfig {
    public static final Range<Integer> UNSPECIFIED_FRAME_RATE = new Range<>(0, 0);

    public final Size resolution;
    public final DynamicRangeSpec dynamicRange;
    public final Object options;

    public StreamConfig(Size resolution, DynamicRangeSpec dynamicRange, Object options) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.options = options;
    }
}
