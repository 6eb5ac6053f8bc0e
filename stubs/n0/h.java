// Stands in for CameraX's SequentialExecutor (obfuscated n0.h): runs tasks one at a time on its executor through LibraryRunnables kind 5.
package n0;

import androidx.lifecycle.LibraryRunnables;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class h implements Executor {
    public final ArrayDeque<Runnable> X = new ArrayDeque<>();
    public final Executor Y;
    public g_2 c0 = g_2.IDLE;
    public long d0;
    private final LibraryRunnables worker = new LibraryRunnables(5, this);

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
