// Stands in for CameraX's Preview.SurfaceProvider: answers a camera's request for a surface.
package camera;

public interface PreviewSurfaceProvider {
    void onSurfaceRequested(surface.SurfaceRequest request);
}
