// Stands in for WorkManager's ConstraintTrackingWorker (androidx.work is not served): hands on the delegate's result.
package androidx.work.impl.workers;

import futures.FutureResult;

public class ConstraintTrackingWorker {
    public enum Result { RETRY }

    public final Object lock = new Object();
    public boolean areConstraintsUnmet;
    public final FutureResult<Object> future = new FutureResult<>();

    // Once the delegate started: retry when constraints became unmet meanwhile, else follow its result.
    @SuppressWarnings("unchecked")
    public static void c(ConstraintTrackingWorker worker, FutureResult<?> innerFuture) {
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) worker.future.set(Result.RETRY);
            else worker.future.setFuture((FutureResult<Object>) innerFuture);
        }
    }
}
