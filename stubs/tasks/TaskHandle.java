// Stands in for Play services' Task: the outcome of an asynchronous call.
package tasks;

import java.util.concurrent.Executor;

public abstract class TaskHandle {
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract TaskHandle addOnCompleteListener(Executor executor, CompleteListener listener);

    public TaskHandle continueWith(Executor executor, TaskContinuation continuation) {
        TaskHandleImpl next = new TaskHandleImpl();
        addOnCompleteListener(executor, task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                // Play services unwraps a thrown RuntimeExecutionException; this stub stores it
                // whole.
                next.setException(e);
            }
        });
        return next;
    }
}
