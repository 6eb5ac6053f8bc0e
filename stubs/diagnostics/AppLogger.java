// Stands in for the libraries' shared logging/check-failure helper; fail(message) is Kotlin's check failure and throws.
package diagnostics;

import android.util.Log;

/** Reports a message to the Android log; callers go on (most return right after). */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {}

    public static void error(String message) { Log.e(TAG, message); }

    public static void warn(String message) { Log.w(TAG, message); }

    public static void log(String message) { Log.i(TAG, message); }

    public static void reportError(String message) { Log.e(TAG, message); }

    /**
     * Only logs; Kotlin's check without a message throws IllegalStateException with "Check
     * failed.".
     */
    public static void fail() { Log.e(TAG, "Check failed."); }

    public static void fail(String message) { throw new IllegalStateException(message); }

    public static void failCheck(String message) { Log.e(TAG, message); }

    public static void failRequirement(String message) { Log.e(TAG, message); }
}
