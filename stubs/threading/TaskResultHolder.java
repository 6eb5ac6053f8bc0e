// Stands in for Play services' TaskCompletionSource (renamed): holds the first result or exception set.
package threading;

import callbacks.ResultHolder;

public final class TaskResultHolder implements ResultHolder {
    private boolean complete;
    public Object result;
    public Exception exception;

    @Override
    public synchronized void setResult(Object result) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        this.result = result;
    }

    @Override
    public synchronized void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        this.exception = e;
    }

    public synchronized boolean isComplete() { return complete; }
}
