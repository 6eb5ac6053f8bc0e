// Stands in for CameraX's SurfaceRequest: the resolution a camera asks for and the surface given to it.
package camera;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public class SurfaceRequestHandle {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    // Told, on executor, when the camera is done with the surface.
    public Consumer<Object> resultListener;
    public boolean cancelled;

    public SurfaceRequestHandle(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    // No surface will come for this request.
    public void willNotProvideSurface() {
        cancelled = true;
    }
}
