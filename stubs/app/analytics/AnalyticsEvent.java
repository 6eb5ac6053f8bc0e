// Stands in for a media3 analytics listener event of a given kind (e.g. 24 dropped frames, 26 format changed).
package app.analytics;

public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
