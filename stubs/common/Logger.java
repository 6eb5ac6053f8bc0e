// Stands in for a logging helper of the Play Billing executors: tagged logs over android.util.Log.
package common;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
