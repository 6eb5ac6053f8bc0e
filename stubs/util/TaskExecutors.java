// Stands in for Play services' TaskExecutors.MAIN_THREAD: runs each task later on the main looper.
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor executor() {
        return MAIN::post;
    }
}
