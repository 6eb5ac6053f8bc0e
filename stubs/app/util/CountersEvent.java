// Stands in for a media3 analytics event carrying decoder counters (kind 26: video disabled).
package app.util;

import app.media.analytics.EventTime;
import app.player.DecoderStats;

public final class CountersEvent {
    public final EventTime stamp;
    public final DecoderStats counters;
    public final int kind;

    public CountersEvent(EventTime stamp, DecoderStats counters, int kind) {
        this.stamp = stamp;
        this.counters = counters;
        this.kind = kind;
    }
}
