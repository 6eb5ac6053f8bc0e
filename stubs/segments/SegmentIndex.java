// Stands in for media3's DashSegmentIndex.
package segments;

import uri.SegmentUri;

public interface SegmentIndex {
    long getFirstSegmentIndex();

    long getFirstAvailableSegmentIndex(long periodDurationUs, long nowUs);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUs);

    long getSegmentIndex(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentIndex);

    long getDurationUs(long segmentIndex, long periodDurationUs);

    long getNextAvailableTimeUs(long periodDurationUs, long nowUs);

    SegmentUri getSegmentUri(long segmentIndex);

    boolean isExplicit();
}
