// Stand-in for CameraX camera-pipe's use-case state: lazily read availability, config and parameters.
package app.util;

import kotlin.Lazy;

public class ModeStateHolder {
  public final Lazy<?> availability;
  public final Lazy<?> config;
  public final Lazy<?> sessionParameters;
  public final Lazy<?> defaultParameters;

  public ModeStateHolder(Lazy<?> availability, Lazy<?> config, Lazy<?> sessionParameters, Lazy<?> defaultParameters) {
    this.availability = availability;
    this.config = config;
    this.sessionParameters = sessionParameters;
    this.defaultParameters = defaultParameters;
  }
}
