// Stands in for media3's AudioAttributes (renamed).
package app.media.common;

public final class AudioAttributes {
    public final int usage;

    public AudioAttributes(int usage) {
        this.usage = usage;
    }
}
