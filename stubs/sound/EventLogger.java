// Stands in for audioplayers' plugin log sink: messages go to the Android log.
package sound;

import android.util.Log;

public class EventLogger {
    public void info(String message) {
        Log.i("audioplayers", message);
    }
}
