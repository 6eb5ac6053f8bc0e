// Stands in for CameraX ImageInfo (renamed).
package app.camera.core;

public interface CameraImageInfo {
}
