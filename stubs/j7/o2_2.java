// Stands in for OkHttp's task logging helpers (obfuscated j7.o2_2): a() logs a task event, b() formats nanoseconds.
package j7;

import java.util.logging.Level;

public final class o2_2 {
    private o2_2() {}

    public static void a(Object task, Object queue, String message) {
        wc.c_2.i.log(Level.FINE, queue + " " + String.format("%-22s", message) + ": " + task);
    }

    public static String b(long ns) {
        if (ns <= -999_500_000L) return (ns - 500_000_000L) / 1_000_000_000L + " s ";
        if (ns <= -999_500L) return (ns - 500_000L) / 1_000_000L + " ms";
        if (ns <= 0L) return (ns - 500L) / 1_000L + " µs";
        if (ns < 999_500L) return (ns + 500L) / 1_000L + " µs";
        if (ns < 999_500_000L) return (ns + 500_000L) / 1_000_000L + " ms";
        return (ns + 500_000_000L) / 1_000_000_000L + " s ";
    }
}
