// Stands in for an owner of the current StoppableTask, or null.
package tasks;

public class StoppableTaskOwner {
    public StoppableTask currentTask;
}
