package androidx.room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the wrapped executor.
public final class i0_2 implements Executor {
    public final Executor X;
    public final ArrayDeque Y;
    public final Object c0;
    public Runnable Z;

    public i0_2(Executor executor) {
        executor.getClass();
        this.X = executor;
        this.Y = new ArrayDeque();
        this.c0 = new Object();
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        // The queue and the running task Z change only under c0. A new task starts at once only
        // when nothing is running.
        synchronized (this.c0) {
            ArrayDeque arrayDeque = this.Y;
            h0_2 dispatchRunnable = new h0_2(0, runnable, this);
            arrayDeque.offer(dispatchRunnable);
            if (this.Z == null) {
                a();
            }
        }
    }

    public final void a() {
        synchronized (this.c0) {
            // An empty poll sets Z to null, which marks the executor idle.
            Object obj = this.Y.poll();
            this.Z = (Runnable) obj;
            if (obj != null) {
                this.X.execute(this.Z);
            }
        }
    }
}
