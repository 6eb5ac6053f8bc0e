// Stands in for camera-pipe's Threads: the camera executor (lazy j, direct g) and handler a().
package z;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class l_2 {
    public final Lazy<Executor> j;
    public final Executor g;
    private final Handler handler;

    public l_2(Executor executor, Handler handler) {
        this.j = LazyKt.lazyOf(executor);
        this.g = executor;
        this.handler = handler;
    }

    public Handler a() {
        return handler;
    }
}
