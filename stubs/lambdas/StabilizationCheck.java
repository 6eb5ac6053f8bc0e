// Stands in for CameraX's lambda reading a use case's requested stabilization from its config pair (kind 5).
package lambdas;

import java.util.Map;

import cameraimpl.UseCaseSettings;
import kotlin.jvm.functions.Function1;
import stabilization.StabilizationMode;
import streamspec.ConfigPair;

public final class StabilizationCheck implements Function1<Object, Object> {
    public final int kind;
    public final Map<?, ?> configPairs;
    public final Object cameraInfo;

    public StabilizationCheck(int kind, Map<?, ?> configPairs, Object cameraInfo) {
        this.kind = kind;
        this.configPairs = configPairs;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public Object invoke(Object useCase) {
        ConfigPair pair = (ConfigPair) configPairs.get(useCase);
        return pair.extendedConfig.retrieveOption(UseCaseSettings.OPTION_STABILIZATION, StabilizationMode.UNSPECIFIED);
    }
}
