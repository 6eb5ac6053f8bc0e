// Stands in for CameraX ImageReaderProxy.OnImageAvailableListener (renamed).
package app.camera;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReader reader);
}
