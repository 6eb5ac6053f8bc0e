// Stands in for datatransport's WallTimeClock: kind 0 reads the wall clock in milliseconds.
package clocks;

public class WallTimeSource {
    public final int kind;

    public WallTimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
