// Stands in for okhttp's RealConnectionPool, bound to its task runner.
package pool;

import scheduling.SharedTasks;

public final class ConnectionStore {
    public final SharedTasks tasks;

    public ConnectionStore(SharedTasks tasks) {
        this.tasks = tasks;
    }
}
