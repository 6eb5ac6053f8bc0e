// Stands in for a CameraX holder (not app.camera.ListenerWrapper) of the camera registry that TwoOperandTask case 28 prunes.
package preview;

import registry.CameraRegistry;

public final class ListenerWrapper {
    public final CameraRegistry cameraRegistry;

    public ListenerWrapper(CameraRegistry cameraRegistry) { this.cameraRegistry = cameraRegistry; }
}
