// Stands in for Guava/CameraX immediate futures: already-complete results.
package app.futures.impl;

import app.futures.ListenableResult;
import app.support.FutureAdapter;

public final class ImmediateResults {
    private ImmediateResults() {}

    public static final ListenableResult<Object> EMPTY = immediate(null);

    public static <V> ListenableResult<V> immediate(V value) {
        FutureAdapter.Result<V> r = new FutureAdapter.Result<>();
        r.complete(value);
        return r;
    }
}
