// Stands in for a CameraX update-request handler interface.
package app.camera.core;

public interface UpdateHandler {
    void handle(UpdateRequest request);
}
