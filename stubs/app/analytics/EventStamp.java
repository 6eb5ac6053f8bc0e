// Stands in for media3's AnalyticsListener.EventTime: the period and when.
package app.analytics;

import app.source.PeriodKey;

public final class EventStamp {
    public final PeriodKey period;
    public final long realtimeMs;

    public EventStamp(PeriodKey period, long realtimeMs) {
        this.period = period;
        this.realtimeMs = realtimeMs;
    }
}
