// Stands in for WorkManager's ConstraintTrackingWorker (androidx.work is not served): hands on the delegate's result.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public enum Result { RETRY }

    public final Object lock = new Object();
    public boolean areConstraintsUnmet;
    public final SettableFuture<Object> future = SettableFuture.create();

    // Once the delegate started: retry when constraints became unmet meanwhile, else follow its result.
    @SuppressWarnings("unchecked")
    public static void followDelegate(ConstraintTrackingWorker worker, SettableFuture<?> innerFuture) {
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) worker.future.set(Result.RETRY);
            else worker.future.setFuture((SettableFuture<Object>) innerFuture);
        }
    }
}
