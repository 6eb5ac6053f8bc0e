// Stands in for Play services' SuccessContinuation: makes the next value from a result.
package tasks;

public interface TaskTransform {
    /**
     * Gives a plain value here, where SuccessContinuation.then gives a Task.
     */
    Object transform(Object value) throws Exception;
}
