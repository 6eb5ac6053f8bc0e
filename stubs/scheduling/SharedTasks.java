// Stands in for okhttp's shared TaskRunner.INSTANCE (the task queue connection pools use).
package scheduling;

public final class SharedTasks {
    public static final SharedTasks INSTANCE = new SharedTasks();

    private SharedTasks() {}
}
