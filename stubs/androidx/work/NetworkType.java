// Stands in for WorkManager's NetworkType (androidx.work is not served).
package androidx.work;

/**
 * Lacks TEMPORARILY_UNMETERED, which WorkManager's NetworkType has.
 */
public enum NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }
