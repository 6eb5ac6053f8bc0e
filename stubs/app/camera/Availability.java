// Stand-in for CameraX camera-pipe's check of whether a session config is there to read.
package app.camera;

public class Availability {
  private final boolean available;

  public Availability(boolean available) {
    this.available = available;
  }

  public boolean isAvailable() {
    return available;
  }
}
