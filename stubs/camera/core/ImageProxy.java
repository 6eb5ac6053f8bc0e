// Stands in for CameraX's ImageProxy: a camera image with its size and info.
package camera.core;

import app.camera.core.CameraImageInfo;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    CameraImageInfo getImageInfo();

    // getImageInfo under the shorter name some callers use.
    default CameraImageInfo getInfo() { return getImageInfo(); }

    @Override
    void close();
}
