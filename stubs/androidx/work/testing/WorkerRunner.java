// Stands in for WorkManager's worker launch (WorkerWrapper's path): parameters from the request, doWork, its Result.
package androidx.work.testing;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import java.util.Collections;
import java.util.UUID;

public final class WorkerRunner {
    private WorkerRunner() {}

    public static ListenableWorker.Result run(Context context, WorkRequest request) {
        return run(context, request.getWorkerClass(), request.getInputData(), request.getId(), 0);
    }

    public static ListenableWorker.Result run(Context context, Class<? extends ListenableWorker> workerClass, Data inputData) {
        return run(context, workerClass, inputData, UUID.randomUUID(), 0);
    }

    public static ListenableWorker.Result run(Context context, Class<? extends ListenableWorker> workerClass, Data inputData, UUID id, int runAttemptCount) {
        WorkerParameters params = new WorkerParameters(id, inputData, Collections.singleton(workerClass.getName()), runAttemptCount);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context.getApplicationContext(), workerClass.getName(), params);
        // Runs only Worker subclasses, calling doWork on the caller's thread; WorkManager starts
        // any ListenableWorker through startWork on its own executors.
        if (!(worker instanceof Worker)) throw new IllegalArgumentException(workerClass.getName() + " is not a Worker");
        ListenableWorker.Result result = ((Worker) worker).doWork();
        if (result == null) throw new IllegalStateException("doWork returned null");
        return result;
    }
}
