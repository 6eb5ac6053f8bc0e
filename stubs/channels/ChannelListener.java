// Stands in for a plugin listener that takes forwarded event payloads.
package channels;

public interface ChannelListener {
    void onEvent(Object payload);
}
