// Stands in for CameraX's CameraInfoInternal: lens facing, the request handler, the camera id and its sensor's active array.
package app.camera;

import android.graphics.Rect;

public interface CameraInfoImpl {
    int getLensFacing();

    RequestHandler getRequestHandler();

    String getCameraId();

    Rect getSensorRect();

    interface RequestHandler {
        void handle(CameraRequest request);
    }
}
