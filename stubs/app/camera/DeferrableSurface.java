// Stands in for CameraX's DeferrableSurface: use count, closed flag, termination future and live/total counts.
package app.camera;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger liveCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();

    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final Future<?> terminationFuture;

    /**
     * The termination future comes from the caller, whereas CameraX's DeferrableSurface creates
     * its own.
     */
    public DeferrableSurface(Future<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
        liveCount.incrementAndGet();
        totalCount.incrementAndGet();
    }

    public void logCounts(int live, String action, int total) {
        Log.d("DeferrableSurface", action + "[total_surfaces=" + total + ", used_surfaces=" + live + "](" + this + "}");
    }
}
