// Stands in for CameraX's UseCase.getConfigs: each new use case's current config and the factory's default.
package streamspec;

import android.util.Range;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import camerabase.CameraSetting;
import cameraimpl.ConfigFactory;
import pipe.SurfaceConfigSource;

public final class StreamSpecResolver {
    private StreamSpecResolver() {}

    public static Map<Object, ConfigPair> collectConfigs(List<?> useCases, ConfigFactory factory,
            SurfaceConfigSource source, Range<?> targetFrameRate) {
        Map<Object, ConfigPair> configs = new LinkedHashMap<>();
        for (Object item : useCases) {
            CameraSetting useCase = (CameraSetting) item;
            configs.put(useCase, new ConfigPair(useCase.currentConfig, factory.getConfig(useCase.currentConfig.captureType)));
        }
        return configs;
    }
}
