// Stands in for CameraX's DynamicRangeResolver: each new config gets the dynamic range it asks for (SDR by default).
package pipe;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import camerabase.DynamicRangeSpec;
import cameraimpl.UseCaseSettings;

/**
 * attachedSurfaces is ignored and no range is validated, while CameraX rejects unsupported dynamic
 * ranges.
 */
public class DynamicRangeResolver {
    public Map<Object, Object> resolve(List<?> attachedSurfaces, List<?> newConfigs, List<Integer> order) {
        Map<Object, Object> ranges = new LinkedHashMap<>();
        for (int index : order) {
            UseCaseSettings config = (UseCaseSettings) newConfigs.get(index);
            ranges.put(config, config.retrieveOption(UseCaseSettings.OPTION_DYNAMIC_RANGE, DynamicRangeSpec.SDR));
        }
        return ranges;
    }
}
