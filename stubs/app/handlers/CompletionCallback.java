// Stands in for CameraX/concurrent-futures completion lambdas; kind 5 completes a completer from a job's end.
package app.handlers;

import app.concurrent.CameraListCallback;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompletionCallback implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object target;

    public CompletionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Throwable cause) {
        CameraListCallback completer = (CameraListCallback) target;
        if (cause == null) completer.onResult(Unit.INSTANCE);
        else if (cause instanceof CancellationException) completer.onCancelled();
        else completer.onError(cause);
        return Unit.INSTANCE;
    }
}
