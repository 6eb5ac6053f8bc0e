// Stands in for CameraX's Preconditions/Threads checks.
package app.support;

import android.os.Looper;

public final class StateChecks {
    private StateChecks() {}

    public static void check() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    public static void check(boolean condition) {
        if (!condition) throw new IllegalStateException("Check failed.");
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
