// Stands in for CameraX's SurfaceOutputImpl: an output surface and its close listener.
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.core.util.Consumer;
import surface.OutputEvent;

public class SurfaceOutputHandle {
    public final Object lock = new Object();
    public final Surface surface;
    public Executor executor;
    public Consumer<OutputEvent> listener;
    public boolean closed;

    public SurfaceOutputHandle(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, Consumer<OutputEvent> listener) {
        synchronized (lock) {
            this.executor = executor;
            this.listener = listener;
            return surface;
        }
    }

    public void close() {
        synchronized (lock) {
            closed = true;
        }
    }
}
