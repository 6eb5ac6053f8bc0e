// Stands in for CameraX's AttachedSurfaceInfo: what an already attached use case's surface uses.
package cameraimpl;

import android.util.Range;
import android.util.Size;

import java.util.List;

import camerabase.DynamicRangeSpec;

public final class AttachedSurfaceData {
    public final Object surfaceConfig;
    public final int imageFormat;
    public final Size surfaceSize;
    public final DynamicRangeSpec dynamicRange;
    public final List<Object> captureTypes;
    public final Object options;
    public final int sessionType;
    public final Range<Integer> targetFrameRate;
    public final boolean isStrictFrameRate;
    public final int sizeRank;

    public AttachedSurfaceData(Object surfaceConfig, int imageFormat, Size surfaceSize, DynamicRangeSpec dynamicRange,
            List<Object> captureTypes, Object options, int sessionType, Range<Integer> targetFrameRate,
            boolean isStrictFrameRate, int sizeRank) {
        this.surfaceConfig = surfaceConfig;
        this.imageFormat = imageFormat;
        this.surfaceSize = surfaceSize;
        this.dynamicRange = dynamicRange;
        this.captureTypes = captureTypes;
        this.options = options;
        this.sessionType = sessionType;
        this.targetFrameRate = targetFrameRate;
        this.isStrictFrameRate = isStrictFrameRate;
        this.sizeRank = sizeRank;
    }
}
