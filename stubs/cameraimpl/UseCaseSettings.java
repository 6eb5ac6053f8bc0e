// Stands in for CameraX's UseCaseConfig: the input format, capture type, options and the output sizes it accepts.
package cameraimpl;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class UseCaseSettings extends CameraSettings {
    public static final String OPTION_SESSION_TYPE = "camerax.core.useCase.sessionType";
    public static final String OPTION_TARGET_FRAME_RATE = "camerax.core.useCase.targetFrameRate";
    public static final String OPTION_STRICT_FRAME_RATE = "camerax.core.useCase.isStrictFrameRateRequired";
    public static final String OPTION_PRIORITY = "camerax.core.useCase.surfaceOccupancyPriority";
    public static final String OPTION_DYNAMIC_RANGE = "camerax.core.useCase.dynamicRange";
    public static final String OPTION_STABILIZATION = "camerax.core.useCase.previewStabilizationMode";
    public static final String OPTION_STREAM_USE_CASE = "camerax.core.useCase.streamUseCase";

    public final int inputFormat;
    public final Object captureType;
    public final List<Size> sizes;

    public UseCaseSettings(int inputFormat, Object captureType, List<Size> sizes) {
        this.inputFormat = inputFormat;
        this.captureType = captureType;
        this.sizes = new ArrayList<>(sizes);
    }

    public int getInputFormat() {
        return inputFormat;
    }

    public Object getCaptureType() {
        return captureType;
    }

    public int getStreamUseCase() {
        return (Integer) retrieveOption(OPTION_STREAM_USE_CASE, 0);
    }

    public int rankForSize(Size size) {
        return sizes.indexOf(size);
    }
}
