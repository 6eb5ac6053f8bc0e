// Stands in for CameraX's Logger: tagged logging over android.util.Log.
package util;

import android.util.Log;

public final class Logger {
    public static boolean isErrorEnabled() { return Log.isLoggable("CameraX", Log.ERROR); }

    public static boolean isDebugEnabled(String tag) { return Log.isLoggable(tag, Log.DEBUG); }

    /**
     * Always logs; CameraX's Logger skips messages below its minimum log level.
     */
    public static void debug(String tag, String message) { Log.d(tag, message); }

    public static void warn(String tag, String message) { Log.w(tag, message); }

    public static void warn(String tag, String message, Throwable t) { Log.w(tag, message, t); }

    public static void error(String tag, String message, Throwable t) { Log.e(tag, message, t); }

    public static void error(String tag, String message) { Log.e(tag, message); }
}
