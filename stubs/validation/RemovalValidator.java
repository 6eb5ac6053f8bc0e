// Stands in for CameraX's camera removal validator: whether removing those cameras is invalid now.
package validation;

import java.util.Set;

public interface RemovalValidator {
    boolean isInvalid(Set<?> currentCameras, Set<?> removedCameras);
}
