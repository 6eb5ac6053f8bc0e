// Stands in for media3's AnalyticsListener.EventTime: the period and when.
package app.media.analytics;

import app.source.PeriodKey;

public final class EventTime {
    public final PeriodKey period;
    public final long realtimeMs;

    public EventTime(PeriodKey period, long realtimeMs) {
        this.period = period;
        this.realtimeMs = realtimeMs;
    }
}
