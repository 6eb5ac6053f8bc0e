// Stands in for an obfuscated multi-role library class (j1_2): a ring buffer (Y deque, Z lock, c0_3 listener),
// a datatransport request (Y url, Z body, c0_3 api key) and a JobScheduler-backed work scheduler (Y context).
package androidx.lifecycle;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.ArrayDeque;

public class j1_2 {
    public Object Y;
    public Object Z;
    public Object c0_3;

    public j1_2(Object y) {
        this.Y = y;
    }

    public j1_2(Object y, Object z) {
        this.Y = y;
        this.Z = z;
    }

    public j1_2(Object y, Object z, Object c) {
        this.Y = y;
        this.Z = z;
        this.c0_3 = c;
    }

    // Ring buffer: removes and returns the oldest entry (new entries go to the front).
    public Object o() {
        return ((ArrayDeque<?>) Y).pollLast();
    }

    // Work scheduler: schedules an upload job for context; an already pending job is kept unless force.
    public void F(Object context, int attemptNumber, boolean force) {
        Context app = (Context) Y;
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int jobId = context.hashCode();
        if (!force && scheduler.getPendingJob(jobId) != null) return;
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("attemptNumber", attemptNumber);
        ComponentName service = new ComponentName(app, "com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService");
        scheduler.schedule(new JobInfo.Builder(jobId, service).setExtras(extras).setMinimumLatency(30000L).build());
    }

    public java.util.List<android.util.Size> x(Object config) {
        android.util.Size sensor = (android.util.Size) Z;
        java.util.List<android.util.Size> sizes = new java.util.ArrayList<>();
        for (android.util.Size size : ((cameraimpl.UseCaseSettings) config).sizes) {
            if (sensor == null || (size.getWidth() <= sensor.getWidth() && size.getHeight() <= sensor.getHeight())) sizes.add(size);
        }
        sizes.sort((a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        return sizes;
    }
}
