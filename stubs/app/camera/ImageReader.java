// Stands in for CameraX ImageReaderProxy (renamed): the source of camera images.
package app.camera;

import app.camera.core.CameraImage;

public interface ImageReader {
    // Returns the newest image or null; throws IllegalStateException when too many images are open.
    CameraImage acquireLatestImage();
}
