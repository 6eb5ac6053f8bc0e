// Stands in for a executor guard: marks the current thread while it runs a task.
package threads;

public class ReentrancyGuard {
    public final ThreadLocal<Boolean> executing = new ThreadLocal<>();
}
