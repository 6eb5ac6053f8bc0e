// Stands in for a renamed CameraX holder (not app.camera.ListenerWrapper) of the camera registry that h0_2 case 28 prunes.
package preview;

import registry.CameraRegistry;

public final class ListenerWrapper {
    public final CameraRegistry cameraRegistry;

    public ListenerWrapper(CameraRegistry cameraRegistry) { this.cameraRegistry = cameraRegistry; }
}
