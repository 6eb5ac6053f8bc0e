// Stands in for a lock-guarded frame state.
package renderer;

public abstract class LockedState {
    public final Object lock = new Object();

    public abstract void prepare();
}
