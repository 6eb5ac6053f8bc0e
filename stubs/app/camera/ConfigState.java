// Stand-in for CameraX camera-pipe's session config: the operating mode it asks for.
package app.camera;

public class ConfigState {
  public final int operatingMode;

  public ConfigState(int operatingMode) {
    this.operatingMode = operatingMode;
  }
}
