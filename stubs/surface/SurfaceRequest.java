// Stands in for CameraX's SurfaceRequest: a camera's request for an input surface.
package surface;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.core.util.Consumer;

public class SurfaceRequest {
    public final Object lock = new Object();
    public final Size resolution;
    public final boolean isFront;
    public Consumer<Object> transformationListener;
    public Executor transformationExecutor;
    public Object transformationInfo;
    public Surface surface;
    public Executor surfaceExecutor;
    public Consumer<Object> surfaceReleaser;

    public SurfaceRequest(Size resolution, boolean isFront) {
        this.resolution = resolution;
        this.isFront = isFront;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> releaser) {
        synchronized (lock) {
            // A second surface throws here; CameraX's SurfaceRequest instead reports
            // RESULT_SURFACE_ALREADY_PROVIDED through the given executor.
            if (this.surface != null) throw new IllegalStateException("Surface already provided");
            this.surface = surface;
            this.surfaceExecutor = executor;
            this.surfaceReleaser = releaser;
        }
    }
}
