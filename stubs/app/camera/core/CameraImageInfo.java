// Stands in for CameraX ImageInfo: the image's tag bundle.
package app.camera.core;

public interface CameraImageInfo {
    Object getTags();
}
