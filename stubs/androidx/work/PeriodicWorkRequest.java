// Stands in for WorkManager's PeriodicWorkRequest (androidx.work is not served): work repeated every interval.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;
    private final long intervalMillis;

    PeriodicWorkRequest(Builder b) {
        super(b);
        this.intervalMillis = b.intervalMillis;
    }

    public long getIntervalMillis() { return intervalMillis; }

    public static final class Builder extends WorkRequest.Builder<Builder, PeriodicWorkRequest> {
        final long intervalMillis;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            // The interval is raised to the 15-minute minimum silently, while WorkManager also
            // logs a warning.
            this.intervalMillis = Math.max(MIN_PERIODIC_INTERVAL_MILLIS, unit.toMillis(repeatInterval));
        }

        @Override public PeriodicWorkRequest build() { return new PeriodicWorkRequest(this); }
    }
}
