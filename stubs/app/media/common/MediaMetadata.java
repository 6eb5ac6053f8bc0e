// Stands in for media3's MediaMetadata.
package app.media.common;

public final class MediaMetadata {
    public final CharSequence title;

    public MediaMetadata(CharSequence title) {
        this.title = title;
    }
}
