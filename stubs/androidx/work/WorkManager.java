// Stands in for WorkManager (androidx.work is not served): keeps the requests enqueued; nothing runs them on its own.
package androidx.work;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Map<String, WorkRequest> uniqueWork = new LinkedHashMap<>();

    private WorkManager(Context context) { this.context = context; }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) instance = new WorkManager(context.getApplicationContext());
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (policy == ExistingPeriodicWorkPolicy.KEEP && uniqueWork.containsKey(uniqueWorkName)) return;
        uniqueWork.put(uniqueWorkName, request);
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        // APPEND and APPEND_OR_REPLACE replace the stored request here, unlike WorkManager, which
        // chains new work after the existing work.
        if (policy == ExistingWorkPolicy.KEEP && uniqueWork.containsKey(uniqueWorkName)) return;
        uniqueWork.put(uniqueWorkName, request);
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) { uniqueWork.remove(uniqueWorkName); }

    public synchronized WorkRequest getUniqueWork(String uniqueWorkName) { return uniqueWork.get(uniqueWorkName); }

    public ListenableWorker.Result runUniqueWork(String uniqueWorkName) {
        WorkRequest request = getUniqueWork(uniqueWorkName);
        return request == null ? null : androidx.work.testing.WorkerRunner.run(context, request);
    }
}
