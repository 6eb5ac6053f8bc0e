// Stands in for CameraX camera2-pipe ZoomCompat: the zoom range and the zoom request on the camera.
package zoom;

import android.graphics.Rect;

import capture.UseCaseCameraRequestControl;

import kotlinx.coroutines.Deferred;

public interface ZoomHandler {
    float getMinZoom();

    float getMaxZoom();

    Deferred<Object> applyZoom(float ratio, UseCaseCameraRequestControl session);

    Deferred<Object> buildZoomRequest(UseCaseCameraRequestControl session);

    Rect getActiveArraySize();
}
