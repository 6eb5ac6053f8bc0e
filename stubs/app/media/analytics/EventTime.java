// Stands in for media3's AnalyticsListener.EventTime (renamed).
package app.media.analytics;

public final class EventTime {
    public final long realtimeMs;

    public EventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
