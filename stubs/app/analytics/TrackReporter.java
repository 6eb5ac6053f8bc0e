// Stands in for media3's MediaMetricsListener: reports to a media metrics playback session.
package app.analytics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/**
 * Unlike media3's MediaMetricsListener, which listens to the player and reports by itself, this
 * stub only holds a session for callers to report through.
 */
public class TrackReporter {
    public final Session session;

    public TrackReporter(Session session) {
        this.session = session;
    }

    // The report calls of android.media.metrics.PlaybackSession.
    public interface Session {
        void reportTrackChangeEvent(TrackChangeEvent event);

        void reportNetworkEvent(NetworkEvent event);

        void reportPlaybackErrorEvent(PlaybackErrorEvent event);

        void reportPlaybackMetrics(PlaybackMetrics metrics);

        void reportPlaybackStateEvent(PlaybackStateEvent event);

        static Session of(PlaybackSession s) {
            return new Session() {
                @Override public void reportTrackChangeEvent(TrackChangeEvent e) { s.reportTrackChangeEvent(e); }
                @Override public void reportNetworkEvent(NetworkEvent e) { s.reportNetworkEvent(e); }
                @Override public void reportPlaybackErrorEvent(PlaybackErrorEvent e) { s.reportPlaybackErrorEvent(e); }
                @Override public void reportPlaybackMetrics(PlaybackMetrics m) { s.reportPlaybackMetrics(m); }
                @Override public void reportPlaybackStateEvent(PlaybackStateEvent e) { s.reportPlaybackStateEvent(e); }
            };
        }
    }
}
