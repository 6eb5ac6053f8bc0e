// Stands in for media3's PlaylistTimeline: one child timeline per media source.
package app.player;

import app.media.MediaTimeline;
import app.media.TimelinePeriod;

public class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] children;

    public PlaylistTimeline(MediaTimeline... children) {
        this.children = children;
    }

    @Override public boolean isEmpty() {
        for (MediaTimeline t : children) if (!t.isEmpty()) return false;
        return true;
    }

    @Override public TimelinePeriod getPeriod(Object uid, TimelinePeriod period) {
        for (MediaTimeline t : children) {
            // Takes the first non-empty child and ignores uid; media3 picks the child the uid
            // names.
            if (!t.isEmpty()) return t.getPeriod(uid, period);
        }
        return period;
    }
}
