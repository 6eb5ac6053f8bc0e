// Stands in for media3's ListenerSet.Event.
package app.media.util;

public interface EventCallback {
    void invoke(Object listener);
}
