// Stands in for a CameraX image-analysis processor: counts pending frames and processes each.
package app.camera.core;

import camera.impl.ImageReaderProxy;

public abstract class ImageProcessor {
    public final Object lock = new Object();
    public int pendingCount;

    public abstract void process(ImageReaderProxy reader);
}
