// Stands in for CameraX's SupportedSurfaceCombination of one camera (no device tables here): each config takes
package pipe;

import android.util.Pair;
import android.util.Range;
import android.util.Size;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import camerabase.DynamicRangeSpec;
import cameraimpl.AttachedSurfaceData;
import cameraimpl.StreamConfig;
import cameraimpl.SurfaceSizes;
import highspeed.HighSpeedResolver;

public class CameraCombinations {
    public final DisplayInfo displayInfo;
    public final HighSpeedResolver highSpeedResolver;
    public final boolean isPreviewStabilizationSupported;
    public final DynamicRangeResolver dynamicRangeResolver = new DynamicRangeResolver();
    public SurfaceSizes surfaceSizes;
    public FeatureSettings featureSettings;

    public CameraCombinations(DisplayInfo displayInfo, HighSpeedResolver highSpeedResolver, boolean isPreviewStabilizationSupported) {
        this.displayInfo = displayInfo;
        this.highSpeedResolver = highSpeedResolver;
        this.isPreviewStabilizationSupported = isPreviewStabilizationSupported;
    }

    public Object transformSurfaceConfig(int cameraMode, int imageFormat, Size size, int streamUseCase) {
        // Returns just the format and size, where CameraX builds a SurfaceConfig of surface type
        // and size class.
        return Pair.create(imageFormat, size);
    }

    public void refreshSurfaceSizes() {
        Map<Object, Object> none = Collections.emptyMap();
        // Fixed sizes, where CameraX reads each format's largest output sizes from the camera's
        // stream configuration map.
        surfaceSizes = new SurfaceSizes(new Size(640, 480), none, displayInfo.getPreviewSize(), none,
                new Size(1920, 1080), none, none, none, none);
    }

    public SurfaceSizes currentSurfaceSizes() {
        if (surfaceSizes == null) refreshSurfaceSizes();
        return surfaceSizes;
    }

    public void applyFeatureSettings(FeatureSettings settings) {
        this.featureSettings = settings;
    }

    public ResolvedSpecs resolveSpecs(FeatureSettings settings, List<?> attachedSurfaces, Map<?, ?> sizesByConfig,
            List<?> configs, List<Integer> order, Map<?, ?> dynamicRanges) {
        Map<Object, Object> newSpecs = new LinkedHashMap<>();
        for (int index : order) {
            Object config = configs.get(index);
            List<?> sizes = (List<?>) sizesByConfig.get(config);
            if (sizes == null || sizes.isEmpty()) {
                throw new IllegalArgumentException("No supported surface combination is found for camera device");
            }
            // Always takes each config's first size, where CameraX searches the size combinations
            // the device supports and weighs the target frame rate.
            newSpecs.put(config, new StreamConfig((Size) sizes.get(0), (DynamicRangeSpec) dynamicRanges.get(config), null));
        }
        Map<Object, Object> attachedSpecs = new LinkedHashMap<>();
        for (Object item : attachedSurfaces) {
            AttachedSurfaceData surface = (AttachedSurfaceData) item;
            attachedSpecs.put(surface, new StreamConfig(surface.surfaceSize, surface.dynamicRange, surface.options));
        }
        Range<Integer> fps = settings.getTargetFpsRange();
        int limit = fps.equals(StreamConfig.UNSPECIFIED_FRAME_RATE) ? Integer.MAX_VALUE : fps.getUpper();
        return new ResolvedSpecs(newSpecs, attachedSpecs, limit);
    }

    public static Range<Integer> mergeFrameRates(Range<Integer> newRange, Range<Integer> stored, boolean strict) {
        if (stored.equals(StreamConfig.UNSPECIFIED_FRAME_RATE)) return newRange;
        if (newRange.equals(StreamConfig.UNSPECIFIED_FRAME_RATE)) return stored;
        try {
            return stored.intersect(newRange);
        } catch (IllegalArgumentException e) {
            if (strict) throw e;
            return stored;
        }
    }
}
