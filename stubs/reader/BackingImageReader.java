// Stands in for the camera-pipe image reader that a CameraX ImageReaderProxy wraps.
package reader;

import android.view.Surface;

import camera.core.ImageProxy;
import camera.impl.ImageAvailableListener;

import java.util.concurrent.Executor;

public interface BackingImageReader {
    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    void close();

    int getHeight();

    int getWidth();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    void clearOnImageAvailableListener();
}
