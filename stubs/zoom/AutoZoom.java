// Stands in for ML Kit's barcode auto-zoom: the zoom, a state and a pending reset future.
package zoom;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AutoZoom {
    public static final class Options {
        public final float resetDelaySeconds;

        public Options(float resetDelaySeconds) { this.resetDelaySeconds = resetDelaySeconds; }
    }

    public static final class Logger {
        public void d(String tag, String message) { Log.d(tag, message); }
    }

    public interface ZoomCallback {
        void onZoom(float zoom, ZoomReason reason);
    }

    public static final Logger logger = new Logger();
    public final Options options;
    public final AtomicBoolean paused = new AtomicBoolean();
    public final Object lock = new Object();
    public final ZoomCallback callback;
    public int state;
    public float zoom = 1.0f;
    public Future<?> resetFuture;
    public long lastZoomMillis = SystemClock.elapsedRealtime();

    public AutoZoom(Options options, ZoomCallback callback) {
        this.options = options;
        this.callback = callback;
    }

    public float secondsSinceLastZoom() { return (SystemClock.elapsedRealtime() - lastZoomMillis) / 1000f; }

    public void setZoom(float zoom, ZoomReason reason, Object extra) {
        this.zoom = zoom;
        lastZoomMillis = SystemClock.elapsedRealtime();
        callback.onZoom(zoom, reason);
    }
}
