// Stands in for datatransport's UptimeClock (renamed): kind 0 reads the elapsed time since boot.
package clocks;

import android.os.SystemClock;

public class UptimeSource {
    public final int kind;

    public UptimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
