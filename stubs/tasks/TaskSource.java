// Stands in for Play services' TaskCompletionSource: completes a task once, with a result or an exception.
package tasks;

public class TaskSource {
    private final TaskHandleImpl task = new TaskHandleImpl();

    public TaskHandle getTask() {
        return task;
    }

    public void setResult(Object value) {
        task.setResult(value);
    }

    public boolean trySetResult(Object value) {
        return task.trySetResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }

    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }
}
