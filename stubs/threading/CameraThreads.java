// Stands in for CameraX camera2-pipe's Threads: the camera executor (lazy) and the camera handler.
package threading;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

public class CameraThreads {
    public final Handler handler;
    public final Lazy<Executor> executor;

    public CameraThreads(Handler handler) {
        this.handler = handler;
        this.executor = LazyKt.lazy(() -> handler::post);
    }

    public Handler getHandler() {
        return handler;
    }
}
