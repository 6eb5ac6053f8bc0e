/*
 * Runnable that invokes a TaskCallback when run, with taskKind deciding whether a null target is
 * allowed.
 */
package app.camera.tasks;

import camera.core.TaskCallback;

public final class RunnableCallback implements Runnable {
    public final int taskKind;
    public final TaskCallback target;

    public RunnableCallback(TaskCallback taskcallback, int kind) {
        taskKind = kind;
        target = taskcallback;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            // Kind 0 and any unlisted kind invoke the target directly, so a null target throws
            // NullPointerException here.
            default:
                target.invoke();
                return;

            case 0:
                target.invoke();
                return;

            // Kinds 1 and 2 tolerate a missing target.
            case 1:
                if (target != null) {
                    target.invoke();
                    return;
                }
                // A null target makes the run a no-op instead of an error.
                break;

            case 2:
                if (target != null) {
                    target.invoke();
                    return;
                }
                break;
        }
    }
}
