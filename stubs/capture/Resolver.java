// Stand-in for CameraX camera-pipe's graph config builder: the operating mode, and the session parameters
// laid over the defaults.
package capture;

import app.camera.ConfigState;
import app.util.ModeOptions;
import java.util.LinkedHashMap;
import java.util.Map;

public class Resolver {
  public static final class GraphConfig {
    public final int operatingMode;
    public final Map<Object, Object> parameters;

    GraphConfig(int operatingMode, Map<Object, Object> parameters) {
      this.operatingMode = operatingMode;
      this.parameters = parameters;
    }
  }

  public GraphConfig resolve(int operatingMode, ConfigState config, boolean isExtension, ModeOptions options, Object listener,
      Map<?, ?> sessionParameters, Map<?, ?> defaultParameters) {
    Map<Object, Object> parameters = new LinkedHashMap<>(defaultParameters);
    parameters.putAll(sessionParameters);
    return new GraphConfig(operatingMode, parameters);
  }
}
