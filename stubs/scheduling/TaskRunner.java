// Stands in for OkHttp's TaskRunner: tasks taken by awaitTaskToRun(), run by runTask(); backend.executor is the thread pool.
package scheduling;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner {
    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());

    public static final class Backend {
        public final Object executor;

        public Backend(ThreadPoolExecutor pool) { this.executor = pool; }
    }

    public static final class Task {
        public final String name;
        public final Runnable body;
        public Object queue;

        public Task(String name, Runnable body, Object queue) {
            this.name = name;
            this.body = body;
            this.queue = queue;
        }

        @Override public String toString() { return name; }
    }

    public final Backend backend;
    public final ArrayDeque<Task> ready = new ArrayDeque<>();

    public TaskRunner(Backend backend) { this.backend = backend; }

    public Task awaitTaskToRun() { return ready.poll(); }

    /**
     * Only runs the body and ignores the runner; OkHttp's runTask also renames the thread and
     * reschedules the task afterwards.
     */
    public static void runTask(TaskRunner runner, Task task) { task.body.run(); }
}
