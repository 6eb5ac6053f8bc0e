// Stands in for a library signal value: what a SignalReceiver gets.
package signals;

public final class Signal {
    public final Object value;

    public Signal(Object value) { this.value = value; }
}
