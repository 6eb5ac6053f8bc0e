// Stands in for a renamed library signal value: what a SignalReceiver gets.
package signals;

public final class Signal {
    public final Object value;

    public Signal(Object value) { this.value = value; }
}
