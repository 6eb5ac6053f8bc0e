// Stands in for CameraX camera2-pipe's Threads: the camera executor (lazy as executor, direct as cameraExecutor) and the camera handler.
package threading;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

public class CameraThreads {
    public final Handler handler;
    public final Lazy<Executor> executor;
    public final Executor cameraExecutor;

    public CameraThreads(Handler handler) {
        this(handler::post, handler);
    }

    public CameraThreads(Executor executor, Handler handler) {
        this.handler = handler;
        this.executor = LazyKt.lazyOf(executor);
        this.cameraExecutor = executor;
    }

    public Handler getHandler() {
        return handler;
    }
}
