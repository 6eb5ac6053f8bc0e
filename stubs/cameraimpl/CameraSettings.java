// Stands in for CameraX's Config/CameraConfig: options read by key with a default.
package cameraimpl;

import java.util.HashMap;
import java.util.Map;

public class CameraSettings {
    public static final String OPTION_CONFIG_FACTORY = "camerax.core.camera.useCaseConfigFactory";

    public final Map<String, Object> options = new HashMap<>();

    public Object retrieveOption(String key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }
}
