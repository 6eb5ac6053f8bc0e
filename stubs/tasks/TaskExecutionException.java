// Stands in for Play services' RuntimeExecutionException path (Tasks.await's ExecutionException): a task's failure, wrapped.
package tasks;

public class TaskExecutionException extends java.util.concurrent.ExecutionException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
