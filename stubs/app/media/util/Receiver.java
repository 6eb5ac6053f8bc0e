// Stands in for media3's Consumer.
package app.media.util;

public interface Receiver {
    void accept(Object item);
}
