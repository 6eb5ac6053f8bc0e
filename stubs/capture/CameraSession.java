// Stands in for CameraX camera2-pipe's UseCaseCameraRequestControl: the capture-request parameters it keeps applied.
package capture;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import async.PendingResult;

public class CameraSession {
    public final Map<CaptureRequest.Key<?>, Object> parameters = new LinkedHashMap<>();

    public static PendingResult submitParameters(CameraSession session, Map<CaptureRequest.Key<?>, Object> values) {
        synchronized (session.parameters) {
            session.parameters.putAll(values);
        }
        return new PendingResult(values);
    }

    public PendingResult removeParameters(List<CaptureRequest.Key<?>> keys, CaptureDefaults type) {
        synchronized (parameters) {
            for (CaptureRequest.Key<?> key : keys) parameters.remove(key);
        }
        return new PendingResult(keys);
    }
}
