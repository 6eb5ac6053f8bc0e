// Stands in for an owner of a StartableTask (task), started only while active is true.
package tasks;

public class StartableTaskOwner {
    public volatile boolean active;
    public StartableTask task;
}
