// Stands in for CameraX's CameraCaptureSessionStateCallbacks composite: the callbacks told of session state.
package sessioncallbacks;

import java.util.ArrayList;
import java.util.List;

public class CallbackList {
    public final List<Object> callbacks = new ArrayList<>();
}
