// Stands in for OkHttp's task logging helpers: log() logs a task event, formatDuration() formats nanoseconds.
package scheduling;

import java.util.logging.Level;

public final class TaskLogger {
    private TaskLogger() {}

    public static void log(Object task, Object queue, String message) {
        TaskRunner.logger.log(Level.FINE, queue + " " + String.format("%-22s", message) + ": " + task);
    }

    /**
     * Unlike OkHttp's formatDuration, the result is not padded to six characters.
     */
    public static String formatDuration(long ns) {
        if (ns <= -999_500_000L) return (ns - 500_000_000L) / 1_000_000_000L + " s ";
        if (ns <= -999_500L) return (ns - 500_000L) / 1_000_000L + " ms";
        if (ns <= 0L) return (ns - 500L) / 1_000L + " µs";
        if (ns < 999_500L) return (ns + 500L) / 1_000L + " µs";
        if (ns < 999_500_000L) return (ns + 500_000L) / 1_000_000L + " ms";
        return (ns + 500_000_000L) / 1_000_000_000L + " s ";
    }
}
