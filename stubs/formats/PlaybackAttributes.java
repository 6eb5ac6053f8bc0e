// Stands in for media3's AudioAttributes: usage and content type of the played audio.
package formats;

public final class PlaybackAttributes {
    public final int usage;
    public final int contentType;

    public PlaybackAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    public android.media.AudioAttributes getPlatformAttributes() {
        // A new object is built on each call from usage and content type alone, while media3 also
        // sets flags and capture policy and caches the result.
        return new android.media.AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
