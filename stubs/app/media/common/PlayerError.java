// Stands in for media3's PlaybackException.
package app.media.common;

public class PlayerError extends Exception {
    public PlayerError(String message) {
        super(message);
    }
}
