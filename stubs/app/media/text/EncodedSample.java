// Stands in for media3's SubtitleTranscodingTrackOutput sample: encoded cues with their start time.
package app.media.text;

public final class EncodedSample {
    public final long timeUs;
    public final byte[] data;

    public EncodedSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
