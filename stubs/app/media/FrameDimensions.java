// Stands in for media3's VideoSize.
package app.media;

public final class FrameDimensions {
    public final int width;
    public final int height;

    public FrameDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
