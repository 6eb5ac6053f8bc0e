// Stands in for CameraX camera2-pipe's capture session state: a state flow set by its owner.
package capture;

public class SessionStateHolder {
    public Object state;
}
