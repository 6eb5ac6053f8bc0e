// Stands in for camera-pipe's CameraMetadata.isHardwareLevelLegacy.
package w;

import android.hardware.camera2.CameraCharacteristics;

import capability.CameraCapabilities;

public final class q_2 {
    private q_2() {}

    public static boolean c(CameraCapabilities metadata) {
        Integer level = metadata.c(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
