// Stands in for a startable task.
package tasks;

public interface StartableTask {
    void start();
}
