// Stands in for CameraX's ImageProxy: a camera image with its size and info.
package camera.core;

import imageinfo.ImageInfoWrapper;

public interface ImageProxy {
    int getWidth();

    int getHeight();

    ImageInfoWrapper getInfo();

    void close();
}
