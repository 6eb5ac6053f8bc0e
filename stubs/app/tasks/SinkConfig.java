// Stands in for media3's DefaultAudioSink.AudioTrackBufferSizeProvider (renamed): the default buffer sizing.
package app.tasks;

public final class SinkConfig {
    public static final SinkConfig DEFAULT = new SinkConfig();

    private SinkConfig() {}
}
