// Stands in for WorkManager's SettableFuture (androidx.work is not served): a future completed by set/setException or from another future.
package androidx.work.impl.utils.futures;

import app.futures.ListenableResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableResult<V> {
    public static <V> SettableFuture<V> create() { return new SettableFuture<>(); }

    public boolean set(V value) { return complete(value); }

    public boolean setException(Throwable throwable) { return completeExceptionally(throwable); }

    // Completes the same way as other does, once it is done.
    public boolean setFuture(ListenableResult<? extends V> other) {
        // A later set still completes this future and cancelling it spares other; WorkManager's
        // SettableFuture counts itself set and cancels other too.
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

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((v, t) -> executor.execute(listener));
    }
}
