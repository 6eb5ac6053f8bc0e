// Stands in for camera-pipe's Log: level checks and logging over android.util.Log.
package i7;

import android.util.Log;

public final class b1_2 {
    // Whether debug logging is on for the tag.
    public static boolean e(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    // Whether error logging is on for camera-pipe.
    public static boolean f() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static void a(String tag, String message) {
        if (e(tag)) Log.d(tag, message);
    }

    // An error with its cause.
    public static void c(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
