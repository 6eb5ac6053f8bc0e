// Stands in for media3's Log: a warning under a tag.
package app.media.util;

import android.util.Log;

public final class MediaLog {
    private MediaLog() {}

    public static void write(String tag, String message) {
        Log.w(tag, message);
    }
}
