// Stands in for datatransport's JobInfoSchedulerService: the job service that uploads queued events (no uploader here).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int X;

    /**
     * Returns false at once and uploads nothing, whereas datatransport's service returns true and
     * calls jobFinished when its upload ends.
     */
    @Override public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override public boolean onStopJob(JobParameters params) {
        return false;
    }
}
