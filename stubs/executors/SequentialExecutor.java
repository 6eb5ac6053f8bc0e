// Stands in for CameraX's SequentialExecutor: runs tasks one at a time on its executor through LibraryRunnables kind 5.
package executors;

import androidx.lifecycle.LibraryRunnables;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SequentialExecutor implements Executor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Executor executor;
    public WorkerRunningState workerRunningState = WorkerRunningState.IDLE;
    public long workerRunCount;
    private final LibraryRunnables worker = new LibraryRunnables(5, this);

    public SequentialExecutor(Executor executor) { this.executor = executor; }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (workerRunningState == WorkerRunningState.RUNNING || workerRunningState == WorkerRunningState.QUEUED) return;
            // Goes straight to QUEUED; CameraX's SequentialExecutor marks QUEUING before execute
            // and QUEUED after it.
            workerRunningState = WorkerRunningState.QUEUED;
        }
        executor.execute(worker);
    }
}
