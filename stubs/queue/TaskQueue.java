// Stands in for a task queue: tasks wait in pending; drain runs them while position is non-negative.
package queue;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
    public final List<QueuedTask> pending = new ArrayList<>();
    public int position = -1;

    public void drain() {
        while (!pending.isEmpty() && position >= 0) {
            pending.remove(0).run();
            position++;
        }
    }
}
