// Stands in for the scheduler of tasks: pending and active sets, registered ids; refresh tells a task it changed.
package app.scheduling;

import app.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scheduler {
    public final Set<Task> pending = new LinkedHashSet<>();
    public final Set<Task> active = new LinkedHashSet<>();
    public final Map<Object, Task> registered = new HashMap<>();

    public void refresh(Task task) {
        task.onChanged.run();
    }
}
