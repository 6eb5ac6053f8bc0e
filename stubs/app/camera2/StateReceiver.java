// Stands in for a camera-pipe state receiver.
package app.camera2;

public interface StateReceiver {
    void receive(Object value);
}
