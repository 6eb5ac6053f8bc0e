// Stands in for CameraX's CameraInfoInternal: lens facing and the camera's request handler.
package app.camera;

public interface CameraInfoImpl {
    int getLensFacing();

    RequestHandler getRequestHandler();

    interface RequestHandler {
        void handle(CameraRequest request);
    }
}
