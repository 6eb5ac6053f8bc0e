// Stands in for a receiver of list elements.
package functions;

public interface ElementReceiver {
    void receive(Object value);
}
