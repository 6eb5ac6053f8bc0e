// Stands in for datatransport's UptimeClock: the uptime clock of the event store.
package clocks;

public class UptimeSource {
    public final int kind;

    public UptimeSource(int kind) {
        this.kind = kind;
    }
}
