// Stands in for a check-failure helper: report() logs the message made of its three parts.
package checks;

import android.util.Log;

public final class CheckLog {
    private CheckLog() {}

    public static void report(String prefix, Object value, String suffix) {
        Log.e("DataStore", prefix + value + suffix);
    }
}
