/*
 * Holds a state listener and a task executor as one value. Equality and hash code combine both
 * fields, so wrappers holding equal pairs match in sets and maps.
 */
package app.camera;

import app.executor.TaskExecutor;
import app.listener.StateListener;

public final class ListenerWrapper {
    public final StateListener listener;
    public final TaskExecutor executor;

    public ListenerWrapper(StateListener listener, TaskExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListenerWrapper)) return false;
        ListenerWrapper wrapper = (ListenerWrapper) other;
        // Both fields must be non-null, since equals and hashCode are called on them directly.
        return listener.equals(wrapper.listener) && executor.equals(wrapper.executor);
    }

    @Override
    public int hashCode() {
        return 31 * listener.hashCode() + executor.hashCode();
    }

    @Override
    public String toString() {
        return "ListenerWrapper(listener=" + listener + ", executor=" + executor + ")";
    }
}
