// Stands in for media3's SeekMap: the seek points an extractor found.
package extract;

public final class SeekPoints {
    public final long durationUs;

    public SeekPoints(long durationUs) { this.durationUs = durationUs; }
}
