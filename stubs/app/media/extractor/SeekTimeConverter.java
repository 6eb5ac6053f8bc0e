// Stands in for media3's FlacStreamMetadata-based seek time converter (renamed).
package app.media.extractor;

public interface SeekTimeConverter {
    long toTargetTime(long timeUs);
}
