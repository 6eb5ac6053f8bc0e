// Stands in for Play services' WakeLock (obfuscated p7.a_2) over a PowerManager wake lock: c counts the holds.
package p7;

import android.os.PowerManager;

public final class a_2 {
    public final Object a = new Object();
    public final PowerManager.WakeLock wakeLock;
    public final String j;
    public int c;

    public a_2(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.j = tag;
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        synchronized (a) {
            c++;
            wakeLock.acquire();
        }
    }

    public boolean b() {
        synchronized (a) { return c > 0; }
    }

    public void d() {
        synchronized (a) {
            if (c > 0) c--;
            if (c == 0 && wakeLock.isHeld()) wakeLock.release();
        }
    }

    public void e() {
        synchronized (a) {
            c = 0;
            if (wakeLock.isHeld()) wakeLock.release();
        }
    }
}
