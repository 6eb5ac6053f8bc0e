// Stands in for WorkManager's ExistingWorkPolicy (androidx.work is not served).
package androidx.work;

public enum ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }
