// Stands in for CameraX camera2-pipe's CameraCoordinator as the stream-spec calculator holds it.
package pipe;

public interface SurfaceConfigSource {
}
