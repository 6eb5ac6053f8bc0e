// Stands in for WorkManager's ExistingPeriodicWorkPolicy (androidx.work is not served).
package androidx.work;

public enum ExistingPeriodicWorkPolicy { REPLACE, KEEP, UPDATE, CANCEL_AND_REENQUEUE }
