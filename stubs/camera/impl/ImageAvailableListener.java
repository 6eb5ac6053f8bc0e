// Stands in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package camera.impl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy source);
}
