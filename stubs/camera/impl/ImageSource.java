// Stands in for CameraX's ImageReaderProxy (also named app.camera.ImageReader).
package camera.impl;

import android.view.Surface;

import camera.core.ImageProxy;

import java.util.concurrent.Executor;

public interface ImageSource {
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
