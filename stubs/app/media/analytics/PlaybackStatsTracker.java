// Stands in for media3's PlaybackStatsListener per-session tracker.
package app.media.analytics;

import app.media.common.PlayerError;

public class PlaybackStatsTracker {
    public PlayerError lastError;
    public long totalDropped;
    public long totalSkipped;
    public int lastLoadType;
}
