// Stands in for a task with two flags set when it is stopped while running.
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public class StoppableTask {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public volatile boolean running;

    public boolean isRunning() {
        return running;
    }
}
