// Stands in for Play services' TaskCompletionSource (renamed): completes once with a result.
package completion;

public final class TaskResult {
    private boolean complete;
    private Object result;

    public synchronized boolean trySetResult(Object value) {
        if (complete) return false;
        complete = true;
        result = value;
        return true;
    }
}
