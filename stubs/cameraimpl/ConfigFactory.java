// Stands in for CameraX's UseCaseConfigFactory: the default config of a capture type; EMPTY has none.
package cameraimpl;

public interface ConfigFactory {
    ConfigFactory EMPTY = captureType -> null;

    UseCaseSettings getConfig(Object captureType);
}
