// Stands in for media3's CuesWithTiming.
package app.media.text;

import app.collect.ReadOnlyList;

public final class TimedCues {
    public final ReadOnlyList cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public TimedCues(ReadOnlyList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // -9223372036854775807L (unset) in either part leaves the end unset.
        this.endTimeUs = startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
