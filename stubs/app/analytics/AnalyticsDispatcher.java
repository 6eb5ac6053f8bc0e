// Stands in for media3's DefaultAnalyticsCollector: event times for periods and events sent to its listeners.
package app.analytics;

import android.os.SystemClock;

import app.media.analytics.EventTime;
import app.source.PeriodKey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsDispatcher {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventTime eventStampFor(PeriodKey period) {
        // Reads SystemClock directly; DefaultAnalyticsCollector reads its injected Clock and also
        // records timeline, window and position.
        return new EventTime(period, SystemClock.elapsedRealtime());
    }

    public EventTime currentEventStamp() {
        return eventStampFor((PeriodKey) periodTracker.playingPeriod);
    }

    public void send(EventTime stamp, int eventFlag, Object event) {
        for (Listener l : listeners) l.onEvent(stamp, eventFlag, event);
    }

    // media3's MediaPeriodQueueTracker: the playing and reading periods.
    public static final class PeriodTracker {
        public Object playingPeriod;
        public Object readingPeriod;
    }

    public interface Listener {
        void onEvent(EventTime stamp, int eventFlag, Object event);
    }
}
