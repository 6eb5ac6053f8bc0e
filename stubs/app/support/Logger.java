// Stands in for datatransport's Logging: tagged log helpers over android.util.Log.
package app.support;

import android.util.Log;

public final class Logger {
    private Logger() {}

    /**
     * Never trims the tag; datatransport cuts tags to 23 characters before API 26.
     */
    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void error(String tag, String message, Throwable e) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.ERROR)) Log.e(t, message, e);
    }

    public static void debug(String tag, String format, Object arg) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) Log.d(t, String.format(format, arg));
    }
}
