// Stands in for Play services' WakeLock over a PowerManager wake lock: holdCount counts the holds.
package playservices;

import android.os.PowerManager;

public final class WakeLock {
    public final Object lock = new Object();
    public final PowerManager.WakeLock wakeLock;
    public final String tag;
    public int holdCount;

    public WakeLock(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        synchronized (lock) {
            holdCount++;
            wakeLock.acquire();
        }
    }

    public boolean isHeld() {
        synchronized (lock) { return holdCount > 0; }
    }

    public void release() {
        synchronized (lock) {
            if (holdCount > 0) holdCount--;
            if (holdCount == 0 && wakeLock.isHeld()) wakeLock.release();
        }
    }

    public void releaseAll() {
        synchronized (lock) {
            holdCount = 0;
            if (wakeLock.isHeld()) wakeLock.release();
        }
    }
}
