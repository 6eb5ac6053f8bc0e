// Stands in for CameraX camera2-pipe ZoomCompat: the zoom range and the zoom request on the camera.
package zoom;

import android.graphics.Rect;

import async.PendingResult;
import capture.CameraSession;

public interface ZoomHandler {
    float getMinZoom();

    float getMaxZoom();

    PendingResult applyZoom(float ratio, CameraSession session);

    PendingResult buildZoomRequest(CameraSession session);

    Rect getActiveArraySize();
}
