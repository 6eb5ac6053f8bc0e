// Stands in for CameraX camera2-pipe's UseCaseCameraRequestControl: the capture-request parameters it keeps applied.
package capture;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

public class UseCaseCameraRequestControl {
    public final Map<CaptureRequest.Key<?>, Object> parameters = new LinkedHashMap<>();

    public static Deferred<Object> submitParameters(UseCaseCameraRequestControl session, Map<CaptureRequest.Key<?>, Object> values) {
        synchronized (session.parameters) {
            session.parameters.putAll(values);
        }
        return CompletableDeferredKt.CompletableDeferred(values);
    }

    /**
     * Ignores type and returns an already completed Deferred holding the keys, while CameraX keeps
     * separate parameters per type.
     */
    public Deferred<Object> removeParameters(List<CaptureRequest.Key<?>> keys, CaptureDefaults type) {
        synchronized (parameters) {
            for (CaptureRequest.Key<?> key : keys) parameters.remove(key);
        }
        return CompletableDeferredKt.CompletableDeferred(keys);
    }
}
