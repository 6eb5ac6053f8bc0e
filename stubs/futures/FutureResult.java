// Stands in for WorkManager's SettableFuture (renamed): set directly or from another future.
package futures;

import app.futures.ListenableResult;
import app.support.FutureAdapter;

public class FutureResult<V> extends FutureAdapter.Result<V> {
    public boolean set(V value) {
        return complete(value);
    }

    // Completes the same way as other does, once it is done.
    public boolean setFuture(ListenableResult<? extends V> other) {
        if (isDone()) return false;
        other.addListener(() -> {
            try {
                complete(other.get());
            } catch (java.util.concurrent.CancellationException e) {
                cancel(false);
            } catch (java.util.concurrent.ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (InterruptedException e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        return true;
    }
}
