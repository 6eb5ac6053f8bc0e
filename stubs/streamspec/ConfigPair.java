// Stands in for CameraX's ConfigPair: a use case's extended config and its factory default.
package streamspec;

import cameraimpl.UseCaseSettings;

public final class ConfigPair {
    public final UseCaseSettings extendedConfig;
    public final UseCaseSettings defaultConfig;

    public ConfigPair(UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        this.extendedConfig = extendedConfig;
        this.defaultConfig = defaultConfig;
    }
}
