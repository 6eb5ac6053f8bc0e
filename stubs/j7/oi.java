// Stands in for ML Kit's barcode auto-zoom (obfuscated j7.oi): zoom j, state q, a pending reset future n.
package j7;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class oi {
    public static final class Options {
        public final float h;

        public Options(float h) { this.h = h; }
    }

    public static final class Logger {
        public void d(String tag, String message) { Log.d(tag, message); }
    }

    public interface ZoomCallback {
        void onZoom(float zoom, hd_2 reason);
    }

    public static final Logger s = new Logger();
    public final Options a;
    public final AtomicBoolean b = new AtomicBoolean();
    public final Object c = new Object();
    public final ZoomCallback callback;
    public int q;
    public float j = 1.0f;
    public Future<?> n;
    public long lastZoomMillis = SystemClock.elapsedRealtime();

    public oi(Options a, ZoomCallback callback) {
        this.a = a;
        this.callback = callback;
    }

    public float a() { return (SystemClock.elapsedRealtime() - lastZoomMillis) / 1000f; }

    public void b(float zoom, hd_2 reason, Object extra) {
        j = zoom;
        lastZoomMillis = SystemClock.elapsedRealtime();
        callback.onZoom(zoom, reason);
    }
}
