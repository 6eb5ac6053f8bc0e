/*
 * Queues submitted tasks and passes them one at a time to the wrapped executor, each wrapped in a
 * TwoOperandTask that carries this executor. execute hands a task on directly only when none is
 * active; otherwise it waits in the queue until scheduleNext takes it. active is non-null exactly
 * while a wrapper has been handed on and not yet replaced.
 */
package androidx.room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the wrapped executor.
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        // getClass() throws NullPointerException at construction if no executor is given.
        executor.getClass();
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public final void execute(Runnable runnable) {
        // A null runnable is rejected here, before the lock is taken or anything is queued.
        runnable.getClass();
        // The queue and the running task change only under the lock. A new task starts at once only
        // when nothing is running.
        synchronized (this.lock) {
            ArrayDeque arrayDeque = this.tasks;
            TwoOperandTask dispatchRunnable = new TwoOperandTask(0, runnable, this);
            arrayDeque.offer(dispatchRunnable);
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            // An empty poll sets active to null, which marks the executor idle.
            Object obj = this.tasks.poll();
            this.active = (Runnable) obj;
            if (obj != null) {
                this.executor.execute(this.active);
            }
        }
    }
}
