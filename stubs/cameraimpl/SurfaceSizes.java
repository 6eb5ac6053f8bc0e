// Stands in for CameraX's SurfaceSizeDefinition: the reference sizes surface combinations are checked against.
package cameraimpl;

import android.util.Size;

public final class SurfaceSizes {
    public final Object analysisSize;
    public final Object s720pSizes;
    public final Size previewSize;
    public final Object s1440pSizes;
    public final Object recordSize;
    public final Object maximumSizes;
    public final Object maximum4x3Sizes;
    public final Object ultraMaximumSizes;
    public final Object s1080pSizes;

    public SurfaceSizes(Object analysisSize, Object s720pSizes, Size previewSize, Object s1440pSizes, Object recordSize,
            Object maximumSizes, Object maximum4x3Sizes, Object ultraMaximumSizes, Object s1080pSizes) {
        this.analysisSize = analysisSize;
        this.s720pSizes = s720pSizes;
        this.previewSize = previewSize;
        this.s1440pSizes = s1440pSizes;
        this.recordSize = recordSize;
        this.maximumSizes = maximumSizes;
        this.maximum4x3Sizes = maximum4x3Sizes;
        this.ultraMaximumSizes = ultraMaximumSizes;
        this.s1080pSizes = s1080pSizes;
    }
}
