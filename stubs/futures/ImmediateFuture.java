// Stands in for CameraX's ImmediateFuture: kind 1 is an already failed future, others hold a value.
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Only a Future here, while CameraX's ImmediateFuture is a ListenableFuture that also takes
 * listeners.
 */
public class ImmediateFuture implements Future<Object> {
    public final int kind;
    public final Object value;

    public ImmediateFuture(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override public boolean cancel(boolean mayInterrupt) { return false; }

    @Override public boolean isCancelled() { return false; }

    @Override public boolean isDone() { return true; }

    @Override
    public Object get() throws ExecutionException {
        if (kind == 1) throw new ExecutionException((Throwable) value);
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
