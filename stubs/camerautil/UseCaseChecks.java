// Stands in for CameraX's use-case helpers: the stabilization the use cases ask for, and video detection.
package camerautil;

import java.util.List;

import camerabase.CameraSetting;
import kotlin.jvm.functions.Function1;
import stabilization.StabilizationMode;

public final class UseCaseChecks {
    private UseCaseChecks() {}

    public static StabilizationMode resolveStabilization(List<?> useCases, Function1<Object, Object> modeOf) {
        for (Object useCase : useCases) {
            StabilizationMode mode = (StabilizationMode) modeOf.invoke(useCase);
            if (mode != StabilizationMode.UNSPECIFIED) return mode;
        }
        return StabilizationMode.UNSPECIFIED;
    }

    public static boolean isVideoCase(CameraSetting useCase) {
        return "VIDEO_CAPTURE".equals(useCase.currentConfig.getCaptureType());
    }
}
