// Stands in for a camera-pipe value receiver.
package functions;

public interface ValueReceiver {
    void receive(Object value);
}
