// Stands in for media3's FlacStreamMetadata-based seek time converter.
package app.media.extractor;

public interface SeekTimeConverter {
    long toTargetTime(long timeUs);
}
