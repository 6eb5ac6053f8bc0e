// Stands in for media3's TimestampAdjuster: turns 90 kHz stream timestamps into microseconds plus an offset.
package mediacommon;

public class TimeOffsetAdjuster {
    public final long offsetUs;

    public TimeOffsetAdjuster(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    /**
     * Ignores 33-bit wraparound, unlike media3's adjustTsTimestamp.
     */
    public long adjustTimestamp(long pts90Khz) {
        return pts90Khz * 1000000L / 90000L + offsetUs;
    }
}
