// Stands in for CameraX's DefaultSurfaceProcessor: GL-thread input and outputs.
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * onFrameAvailable only records the timestamp, while CameraX's DefaultSurfaceProcessor also
 * updates the texture image and draws the frame to each output surface.
 */
public class SurfaceProcessorImpl implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer;
    public final Handler glHandler;
    public final Executor executor;
    public final Map<SurfaceOutputHandle, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputSurfaceCount;
    public Object transformationInfo;
    public long lastFrameTimestamp;
    public final java.util.concurrent.atomic.AtomicBoolean isReleased = new java.util.concurrent.atomic.AtomicBoolean();

    public SurfaceProcessorImpl(GlRenderer renderer, Handler glHandler) {
        this.renderer = renderer;
        this.glHandler = glHandler;
        this.executor = glHandler::post;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        lastFrameTimestamp = surfaceTexture.getTimestamp();
    }

    public void runSafely(Runnable task, Runnable onFailure) {
        try {
            executor.execute(() -> {
                if (isReleased.get()) onFailure.run();
                else task.run();
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            onFailure.run();
        }
    }
}
