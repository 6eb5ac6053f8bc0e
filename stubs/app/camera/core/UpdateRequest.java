// Stands in for a CameraX update request: an opaque payload handed to an UpdateHandler.
package app.camera.core;

public class UpdateRequest {
    public final Object payload;

    public UpdateRequest(Object payload) {
        this.payload = payload;
    }
}
