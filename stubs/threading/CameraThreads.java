// Stands in for CameraX camera2-pipe's Threads (also named z.l_2): the camera executor (lazy, also as j; direct as g) and the camera handler (also a()).
package threading;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

public class CameraThreads {
    public final Handler handler;
    public final Lazy<Executor> executor;
    public final Lazy<Executor> j;
    public final Executor g;

    public CameraThreads(Handler handler) {
        this(handler::post, handler);
    }

    public CameraThreads(Executor executor, Handler handler) {
        this.handler = handler;
        this.executor = LazyKt.lazyOf(executor);
        this.j = this.executor;
        this.g = executor;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler a() {
        return handler;
    }
}
