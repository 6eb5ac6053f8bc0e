// Stands in for CameraX's ImageReaderProxy.OnImageAvailableListener (also named app.camera.ImageAvailableListener).
package camera.impl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy source);
}
