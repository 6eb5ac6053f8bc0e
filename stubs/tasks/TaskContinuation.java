// Stands in for Play services' Continuation: makes the next result from a completed task.
package tasks;

public interface TaskContinuation {
    Object then(TaskHandle task) throws Exception;
}
