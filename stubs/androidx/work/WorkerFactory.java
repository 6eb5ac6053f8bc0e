// Stands in for WorkManager's WorkerFactory (androidx.work is not served): builds a worker by class name.
package androidx.work;

import android.content.Context;

import java.lang.reflect.Constructor;

public abstract class WorkerFactory {
    public abstract ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters);

    /**
     * Never checks whether the worker was used before, unlike WorkManager, which throws
     * IllegalStateException when a factory returns a used instance.
     */
    public final ListenableWorker createWorkerWithDefaultFallback(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        ListenableWorker worker = createWorker(appContext, workerClassName, workerParameters);
        if (worker != null) return worker;
        try {
            Class<? extends ListenableWorker> cls = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            Constructor<? extends ListenableWorker> ctor = cls.getDeclaredConstructor(Context.class, WorkerParameters.class);
            return ctor.newInstance(appContext, workerParameters);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not instantiate " + workerClassName, e);
        }
    }

    public static WorkerFactory getDefaultWorkerFactory() {
        return new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context c, String n, WorkerParameters p) { return null; }
        };
    }
}
