// Stands in for WorkManager's TimeLimiter (androidx.work is not served): stops a tracked run when its time is up.
package androidx.work.impl.background.greedy;

import androidx.work.impl.StartStopToken;

public final class TimeLimiter {
    public interface WorkLauncher {
        void stopWork(StartStopToken token);
    }

    public final WorkLauncher launcher;

    public TimeLimiter(WorkLauncher launcher) { this.launcher = launcher; }

    public static void stopWork(TimeLimiter limiter, StartStopToken token) {
        limiter.launcher.stopWork(token);
    }
}
