// Stands in for kotlinx.coroutines Job (renamed; also async.AsyncOperation): a cancellable operation.
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncOperation {
    // Runs handler with null on success or the failure/cancellation cause; returns a disposable handle.
    Object invokeOnCompletion(Function1<? super Throwable, Unit> handler);

    void cancel(CancellationException cause);
}
