// Stands in for CameraX's SequentialExecutor (obfuscated n0.h): runs tasks one at a time on its executor through z_2 kind 5.
package n0;

import androidx.lifecycle.z_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class h implements Executor {
    public final ArrayDeque<Runnable> X = new ArrayDeque<>();
    public final Executor Y;
    public g_2 c0 = g_2.IDLE;
    public long d0;
    private final z_2 worker = new z_2(5, this);

    public h(Executor executor) { this.Y = executor; }

    @Override
    public void execute(Runnable task) {
        synchronized (X) {
            X.add(task);
            if (c0 == g_2.RUNNING || c0 == g_2.QUEUED) return;
            c0 = g_2.QUEUED;
        }
        Y.execute(worker);
    }
}
