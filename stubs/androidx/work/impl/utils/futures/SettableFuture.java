// Stands in for WorkManager's SettableFuture (androidx.work is not served): a future completed by set/setException.
package androidx.work.impl.utils.futures;

import app.futures.ListenableResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableResult<V> {
    public static <V> SettableFuture<V> create() { return new SettableFuture<>(); }

    public boolean set(V value) { return complete(value); }

    public boolean setException(Throwable throwable) { return completeExceptionally(throwable); }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((v, t) -> executor.execute(listener));
    }
}
