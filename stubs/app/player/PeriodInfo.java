// Stands in for media3's PlaybackInfo: timeline, playing period and positions.
package app.player;

import app.media.MediaTimeline;
import app.source.PeriodKey;

public class PeriodInfo {
    public final MediaTimeline timeline;
    public final PeriodKey periodKey;
    public final long requestedPosition;
    public final long currentPosition;

    public PeriodInfo(MediaTimeline timeline, PeriodKey periodKey, long requestedPosition, long currentPosition) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.requestedPosition = requestedPosition;
        this.currentPosition = currentPosition;
    }
}
