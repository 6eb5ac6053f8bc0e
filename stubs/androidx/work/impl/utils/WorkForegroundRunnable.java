// Stands in for WorkManager's WorkForegroundRunnable (androidx.work is not served): the foreground step of a run.
package androidx.work.impl.utils;

import androidx.work.impl.utils.futures.SettableFuture;

public final class WorkForegroundRunnable {
    public final SettableFuture<Object> future = SettableFuture.create();
    public final Object foregroundInfo;

    public WorkForegroundRunnable(Object foregroundInfo) { this.foregroundInfo = foregroundInfo; }

    public static void completeForeground(WorkForegroundRunnable runnable, SettableFuture<Object> foregroundFuture) {
        if (runnable.future.isCancelled()) {
            foregroundFuture.cancel(true);
        } else {
            foregroundFuture.set(runnable.foregroundInfo);
        }
    }
}
