// Stands in for CameraX's forwarding CameraCaptureSession handed to session state callbacks; there is no device session here.
package capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

public class CaptureSessionProxy extends CameraCaptureSession {
    private static UnsupportedOperationException none() {
        return new UnsupportedOperationException("No capture session on this device");
    }

    @Override public CameraDevice getDevice() { throw none(); }
    @Override public void prepare(Surface surface) { throw none(); }
    @Override public void prepare(int maxCount, Surface surface) { throw none(); }
    @Override public void tearDown(Surface surface) { throw none(); }
    @Override public void finalizeOutputConfigurations(List<OutputConfiguration> configs) { throw none(); }
    @Override public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) { throw none(); }
    @Override public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) { throw none(); }
    @Override public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) { throw none(); }
    @Override public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) { throw none(); }
    @Override public void stopRepeating() { throw none(); }
    @Override public void abortCaptures() { throw none(); }
    /**
     * These three answer with no session behind them (not reprocessable, no input surface, close
     * does nothing), where a forwarding session would pass each call on to the session it wraps.
     */
    @Override public boolean isReprocessable() { return false; }
    @Override public Surface getInputSurface() { return null; }
    @Override public void close() {}
}
