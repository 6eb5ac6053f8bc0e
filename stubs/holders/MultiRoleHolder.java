// Stands in for a multi-role library class: a ring buffer (primary deque, secondary lock, tertiary listener),
// a datatransport request (primary url, secondary body, tertiary api key), a JobScheduler-backed work scheduler
// (primary context) and a size filter (secondary sensor size).
package holders;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.ArrayDeque;

public class MultiRoleHolder {
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public MultiRoleHolder(Object primary) {
        this.primary = primary;
    }

    public MultiRoleHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiRoleHolder(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    // Ring buffer: removes and returns the oldest entry (new entries go to the front).
    public Object pollOldest() {
        return ((ArrayDeque<?>) primary).pollLast();
    }

    // Work scheduler: schedules an upload job for context; an already pending job is kept unless force.
    public void schedule(Object context, int attemptNumber, boolean force) {
        Context app = (Context) primary;
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id is the context's hashCode, the extras hold only the attempt number, and the
        // delay is a fixed 30 seconds, while datatransport's JobInfoScheduler takes the id from a
        // checksum of the context and the delay from its scheduler config.
        int jobId = context.hashCode();
        if (!force && scheduler.getPendingJob(jobId) != null) return;
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("attemptNumber", attemptNumber);
        ComponentName service = new ComponentName(app, "com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService");
        scheduler.schedule(new JobInfo.Builder(jobId, service).setExtras(extras).setMinimumLatency(30000L).build());
    }

    // Size filter: the config's sizes that fit the sensor size, largest first.
    public java.util.List<android.util.Size> sizesWithinSensor(Object config) {
        android.util.Size sensor = (android.util.Size) secondary;
        java.util.List<android.util.Size> sizes = new java.util.ArrayList<>();
        for (android.util.Size size : ((cameraimpl.UseCaseSettings) config).sizes) {
            if (sensor == null || (size.getWidth() <= sensor.getWidth() && size.getHeight() <= sensor.getHeight())) sizes.add(size);
        }
        sizes.sort((a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        return sizes;
    }
}
