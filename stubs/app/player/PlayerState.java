// Stands in for media3's ExoPlayerImpl state: playback info, masking, video size/format, listeners, analytics.
package app.player;

import app.analytics.AnalyticsDispatcher;
import app.media.FrameDimensions;
import app.media.TimelinePeriod;
import app.media.TrackFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class PlayerState {
    public final AnalyticsDispatcher analytics = new AnalyticsDispatcher();
    public final Listeners listeners = new Listeners();
    // Consumers handed each queued player event.
    public final List<Consumer<Object>> pendingListeners = new CopyOnWriteArrayList<>();
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final TimelinePeriod period = new TimelinePeriod();
    public PeriodInfo playbackInfo;
    public TrackFormat videoFormat;
    public FrameDimensions videoSize;
    public int pendingOperations;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;

    public PlayerState(PeriodInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public int currentWindowIndex() {
        // Reads only the masking index; media3 takes the window of the current period unless the
        // timeline is empty.
        return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
    }

    // Takes the new playback info and tells listeners: timeline (0), then a position discontinuity (11) with its reason.
    public void applyPlaybackInfo(PeriodInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPosition, int windowIndex) {
        // Sends the timeline event every time; media3's ExoPlayerImpl sends it only when the
        // timeline differs.
        playbackInfo = info;
        listeners.sendEvent(0, timelineChangeReason);
        if (positionDiscontinuity) {
            listeners.sendEvent(11, new long[]{discontinuityReason, discontinuityPosition, windowIndex});
        }
    }

    // media3's ListenerSet: each event flag with its payload goes to every listener.
    public static final class Listeners {
        public final List<BiConsumer<Integer, Object>> list = new CopyOnWriteArrayList<>();

        public void sendEvent(int flag, Object event) {
            for (BiConsumer<Integer, Object> l : list) l.accept(flag, event);
        }
    }
}
