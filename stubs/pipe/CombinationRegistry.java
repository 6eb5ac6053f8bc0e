// Stands in for CameraX camera2-pipe's CameraSurfaceAdapter: the supported surface combinations by camera id.
package pipe;

import java.util.HashMap;
import java.util.Map;

public class CombinationRegistry {
    public final Object lock = new Object();
    public final Map<String, CameraCombinations> cameraCombinations = new HashMap<>();
}
