// Stands in for media3's DefaultAudioSink.AudioTrackBufferSizeProvider: the default buffer sizing.
package app.tasks;

/**
 * Sizes nothing; media3's provider computes AudioTrack buffer sizes.
 */
public final class AudioTrackBufferSizeProvider {
    public static final AudioTrackBufferSizeProvider DEFAULT = new AudioTrackBufferSizeProvider();

    private AudioTrackBufferSizeProvider() {}
}
