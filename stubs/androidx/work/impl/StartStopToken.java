// Stands in for WorkManager's StartStopToken (androidx.work is not served): names one started run of a work item.
package androidx.work.impl;

public final class StartStopToken {
    public final String workSpecId;

    public StartStopToken(String workSpecId) { this.workSpecId = workSpecId; }
}
