// Stands in for CameraX's Logger (renamed): level checks and tagged logging over android.util.Log.
package app.support;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {}

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CameraX", Log.ERROR);
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void debug(String tag, String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (isErrorEnabled()) Log.e(tag, message);
    }
}
