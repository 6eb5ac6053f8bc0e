package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import app.analytics.TrackReporter;
import app.common.ConnectivityMonitor;
import app.common.WakeLockHolder;
import app.components.AppComponents;
import app.concurrent.CameraListCallback;
import app.media.FrameDimensions;
import app.media.MediaTimeline;
import app.media.TimelinePeriod;
import app.media.TrackFormat;
import app.player.PendingUpdate;
import app.player.PeriodInfo;
import app.player.PlayerCore;
import app.player.PlayerEvent;
import app.player.PlayerState;
import app.player.PlaylistTimeline;
import app.player.SourceHolder;
import app.source.PeriodKey;
import app.video.PlayerHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private static MediaTimeline timeline(boolean empty, long offset) {
        return new MediaTimeline() {
            @Override public boolean isEmpty() { return empty; }
            @Override public TimelinePeriod getPeriod(Object uid, TimelinePeriod p) { p.offset = offset; return p; }
        };
    }

    @Test public void releaseCompletesOnceLastCameraIsGone() throws Exception {
        CameraRepository repo = new CameraRepository();
        CameraInternal a = () -> null, b = () -> null;
        repo.releasingCameras.add(a);
        repo.releasingCameras.add(b);
        CameraListCallback completer = new CameraListCallback();
        repo.deinitCompleter = completer;
        new TaskDispatcher(1, repo, a).run();
        assertFalse(completer.future.isDone());
        new TaskDispatcher(1, repo, b).run();
        assertNull(completer.future.get());
        assertNull(repo.deinitCompleter);
        assertNull(repo.deinitFuture);
    }

    @Test public void stateUpdateAppliesOnlyWhenAllOperationsAcknowledged() {
        PeriodKey oldKey = new PeriodKey("old", -1), newKey = new PeriodKey("new", -1);
        PlayerState state = new PlayerState(new PeriodInfo(timeline(false, 0), oldKey, 0, 0));
        state.sourceHolders.add(new SourceHolder());
        state.pendingOperations = 2;
        List<Object> events = new ArrayList<>();
        state.listeners.list.add((flag, e) -> events.add(flag));
        MediaTimeline child = timeline(false, 500_000);
        PendingUpdate update = new PendingUpdate(new PeriodInfo(new PlaylistTimeline(child), newKey, 2_000_000, 0));
        update.acknowledgedOperations = 1;
        update.hasDiscontinuity = true;
        update.discontinuityReason = 2;
        new TaskDispatcher(20, state, update).run();
        assertTrue(events.isEmpty());
        List<long[]> discontinuities = new ArrayList<>();
        state.listeners.list.add((flag, e) -> { if (flag == 11) discontinuities.add((long[]) e); });
        new TaskDispatcher(20, state, update).run();
        assertSame(child, state.sourceHolders.get(0).timeline);
        assertSame(update.info, state.playbackInfo);
        assertEquals(2, discontinuities.get(0)[0]);
        assertEquals(2_500_000, discontinuities.get(0)[1]);
        assertFalse(state.hasPendingDiscontinuity);
    }

    @Test public void wakeLockIsReleasedOnItsOwnThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "test");
        lock.acquire();
        AppComponents components = new AppComponents(7, context, lock);
        new TaskDispatcher(6, new WakeLockHolder(components), new AtomicBoolean(true)).run();
        for (int i = 0; i < 200 && lock.isHeld(); i++) Thread.sleep(10);
        assertFalse(lock.isHeld());
    }

    @Test public void connectivityBroadcastUpdatesNetworkType() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConnectivityMonitor monitor = new ConnectivityMonitor(Runnable::run);
        List<Integer> types = new ArrayList<>();
        monitor.listeners.add(types::add);
        new TaskDispatcher(4, monitor, context).run();
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2, 1), types);
    }

    @Test public void videoEventsReachListeners() {
        PlayerState state = new PlayerState(null);
        PlayerHolder holder = new PlayerHolder(new PlayerCore(state));
        List<Integer> analytics = new ArrayList<>();
        state.analytics.listeners.add((stamp, flag, e) -> analytics.add(flag));
        List<Object> listenerEvents = new ArrayList<>();
        state.listeners.list.add((flag, e) -> listenerEvents.add(flag));
        List<Object> pending = new ArrayList<>();
        state.pendingListeners.add(pending::add);
        FrameDimensions size = new FrameDimensions(640, 480);
        TrackFormat format = new TrackFormat();
        new TaskDispatcher(10, holder, size).run();
        new TaskDispatcher(holder, format, null).run();
        assertSame(format, state.videoFormat);
        new TaskDispatcher(12, holder, new app.player.DecoderStats()).run();
        PlayerEvent event = new PlayerEvent();
        new TaskDispatcher(9, holder, event).run();
        assertSame(size, state.videoSize);
        assertNull(state.videoFormat);
        assertEquals(List.of(25), listenerEvents);
        assertEquals(List.of(1017, 1020), analytics);
        assertEquals(List.of(event), pending);
    }

    @Test public void metricsReachThePlaybackSession() {
        List<Object> reports = new ArrayList<>();
        TrackReporter reporter = new TrackReporter(new TrackReporter.Session() {
            @Override public void reportTrackChangeEvent(TrackChangeEvent e) { reports.add(e); }
            @Override public void reportNetworkEvent(NetworkEvent e) { reports.add(e); }
            @Override public void reportPlaybackErrorEvent(PlaybackErrorEvent e) { reports.add(e); }
            @Override public void reportPlaybackMetrics(PlaybackMetrics m) { reports.add(m); }
            @Override public void reportPlaybackStateEvent(PlaybackStateEvent e) { reports.add(e); }
        });
        Object[] events = {
            new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO).build(),
            new NetworkEvent.Builder().build(),
            new PlaybackErrorEvent.Builder().setException(new RuntimeException("x")).build(),
            new PlaybackMetrics.Builder().build(),
            new PlaybackStateEvent.Builder().build(),
        };
        for (int i = 0; i < events.length; i++) new TaskDispatcher(24 + i, reporter, events[i]).run();
        assertEquals(List.of(events), reports);
    }
}
