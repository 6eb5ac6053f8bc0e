// Stands in for CameraX's UseCase: its current config and, once attached, its stream spec.
package camerabase;

import android.util.Size;

import app.camera.CameraInfoImpl;
import cameraimpl.StreamConfig;
import cameraimpl.UseCaseSettings;

public class CameraSetting {
    public UseCaseSettings currentConfig;
    public StreamConfig attachedStreamSpec;

    public CameraSetting(UseCaseSettings currentConfig) {
        this.currentConfig = currentConfig;
    }

    public Size getAttachedSurfaceResolution() {
        return attachedStreamSpec == null ? null : attachedStreamSpec.resolution;
    }

    /**
     * Ignores cameraInfo and never calls an onMergeConfig hook, unlike CameraX, which passes the
     * camera info to the use case's onMergeConfig when merging.
     */
    public UseCaseSettings mergeConfigs(CameraInfoImpl cameraInfo, UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        UseCaseSettings merged = new UseCaseSettings(extendedConfig.inputFormat, extendedConfig.captureType, extendedConfig.sizes);
        if (defaultConfig != null) merged.options.putAll(defaultConfig.options);
        merged.options.putAll(extendedConfig.options);
        return merged;
    }
}
