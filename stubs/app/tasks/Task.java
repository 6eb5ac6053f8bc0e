// Stands in for a scheduled task: its request and change callback.
package app.tasks;

public class Task {
    public Request request;
    public Runnable onChanged = () -> {};
}
