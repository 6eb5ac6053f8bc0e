// Stands in for media3's Log: warnings over android.util.Log.
package common;

public final class Log {
    public static void w(String tag, String message, Throwable t) {
        android.util.Log.w(tag, message, t);
    }
}
