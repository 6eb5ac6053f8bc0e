// Stands in for a multi-role runnable: kind 3 hands a value to a callback's onSuccess.
package runnables;

import futures.ResultCallback;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((ResultCallback) target).onSuccess(value);
        }
    }
}
