// Stands in for WorkManager's WorkerWrapper (androidx.work is not served): the worker's result future.
package androidx.work.impl;

import androidx.work.impl.utils.futures.SettableFuture;

import app.futures.ListenableResult;

public final class WorkerWrapper {
    public final SettableFuture<Object> workerResultFuture = SettableFuture.create();

    public static void cancelIfWorkerCancelled(WorkerWrapper wrapper, ListenableResult<?> runExpedited) {
        if (wrapper.workerResultFuture.isCancelled()) {
            runExpedited.cancel(true);
        }
    }
}
