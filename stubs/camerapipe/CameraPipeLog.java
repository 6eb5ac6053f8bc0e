// Stands in for camera-pipe's Log: level checks and logging over android.util.Log.
package camerapipe;

import android.util.Log;

public final class CameraPipeLog {
    // Whether debug logging is on for the tag.
    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    // Whether error logging is on for camera-pipe.
    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled(tag)) Log.d(tag, message);
    }

    // An error with its cause.
    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
