// Stands in for CameraX ImageProxy (renamed).
package app.camera.core;

public interface CameraImage extends AutoCloseable {
    CameraImageInfo getImageInfo();

    @Override
    void close();
}
