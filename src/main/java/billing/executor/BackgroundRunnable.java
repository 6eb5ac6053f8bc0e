package billing.executor;

import android.os.Process;

import common.Logger;

/** Runs a task in the way chosen by its mode. */
public final class BackgroundRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    /** Create a BackgroundRunnable. */
    public BackgroundRunnable(final int mode, final Runnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Apply the default thread priority and run the task.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                task.run();
                return;
            case 1:
                // Run the task and log any failure instead of propagating it.
                try {
                    task.run();
                } catch (Exception e) {
                    // Only Exception is caught, so an Error thrown by the task still ends the
                    // thread.
                    Logger.error("Executor", "Background execution failure.", e);
                }
                return;
            case 2:
                task.run();
                return;
            default:
                task.run();
                return;
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 2:
                // Mode 2 reports the wrapped task's description, so logs show the task rather than
                // this wrapper.
                return task.toString();
            default:
                return super.toString();
        }
    }
}
