// Stands in for Play services' TaskCompletionSource (renamed): completes once with a result or an exception.
package completion;

public final class TaskResult {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean trySetResult(Object value) {
        if (complete) return false;
        complete = true;
        result = value;
        return true;
    }

    public synchronized boolean trySetException(Exception e) {
        if (complete) return false;
        complete = true;
        exception = e;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() throws Exception {
        if (exception != null) throw exception;
        return result;
    }
}
