// Stands in for Play services' TaskCompletionSource (renamed): completes a task with a result or a failure.
package async;

import java.util.concurrent.CompletableFuture;

public class CompletionSource<T> {
    public final CompletableFuture<T> task = new CompletableFuture<>();

    public void setResult(T result) {
        if (!task.complete(result)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!task.completeExceptionally(e)) throw new IllegalStateException("Task is already complete");
    }
}
