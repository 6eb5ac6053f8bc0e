// Stands in for camera-pipe's CameraMetadata.isHardwareLevelLegacy.
package capability;

import android.hardware.camera2.CameraCharacteristics;

public final class HardwareLevel {
    private HardwareLevel() {}

    public static boolean isLegacy(CameraCapabilities metadata) {
        Integer level = metadata.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
