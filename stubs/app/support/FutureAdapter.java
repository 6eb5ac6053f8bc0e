// Stands in for androidx.concurrent CallbackToFutureAdapter: builds a future that a resolver completes.
package app.support;

import app.concurrent.CameraListCallback;
import app.concurrent.FutureResolver;
import app.futures.ListenableResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureAdapter {
    private FutureAdapter() {}

    // A CompletableFuture that also takes listeners, run once it completes in any way.
    public static class Result<V> extends CompletableFuture<V> implements ListenableResult<V> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((v, t) -> executor.execute(listener));
        }
    }

    public static <V> ListenableResult<V> create(FutureResolver resolver) {
        CameraListCallback completer = new CameraListCallback();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.onError(e);
        }
        @SuppressWarnings("unchecked") ListenableResult<V> f = (ListenableResult<V>) completer.future;
        return f;
    }
}
