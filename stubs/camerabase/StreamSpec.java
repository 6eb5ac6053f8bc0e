// Stands in for CameraX's StreamSpec: the resolution, dynamic range and options chosen for one stream.
package camerabase;

import android.util.Size;

public final class StreamSpec {
    public final Size resolution;
    public final DynamicRangeSpec dynamicRange;
    public final Object options;

    public StreamSpec(Size resolution, DynamicRangeSpec dynamicRange, Object options) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.options = options;
    }
}
