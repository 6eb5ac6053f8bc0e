// Stands in for media3's ListenerSet.Event (renamed).
package app.media.util;

public interface EventCallback {
    void invoke(Object listener);
}
