// Stands in for androidx.concurrent CallbackToFutureAdapter.Completer.
package app.concurrent;

import app.support.FutureAdapter;

/**
 * Unlike androidx's Completer, being garbage-collected unset never fails the future.
 */
public final class CameraListCallback {
    public final FutureAdapter.Result<Object> future = new FutureAdapter.Result<>();

    public boolean onResult(Object value) {
        return future.complete(value);
    }

    public boolean onError(Throwable t) {
        return future.completeExceptionally(t);
    }

    public boolean onCancelled() {
        return future.cancel(false);
    }
}
