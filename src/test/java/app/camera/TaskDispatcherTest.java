/*
 * TaskDispatcher is a Runnable whose leading int selects what it does with the two objects it is
 * handed, and one form takes no int at all. Each test builds the real collaborators, calls run()
 * directly on the test thread and checks the effect on those objects. Work that the dispatcher
 * hands to another thread or to the main looper is awaited by polling or by idling the looper.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.metrics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import app.analytics.TrackReporter;
import app.common.ConnectivityMonitor;
import app.concurrent.CameraListCallback;
import app.encoder.ChunkWriter;
import app.media.*;
import app.player.*;
import app.record.AudioReader;
import app.record.RecordingSession;
import app.source.PeriodKey;
import app.video.PlayerHolder;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Timeline stub whose getPeriod writes the given offset into the caller's period object, so
     * the tests can see how that offset feeds into reported positions.
     */
    static MediaTimeline timeline(long offset) {
        return new MediaTimeline() {
            @Override public boolean isEmpty() { return false; }
            @Override public TimelinePeriod getPeriod(Object uid, TimelinePeriod p) { p.offset = offset; return p; }
        };
    }

    @Test public void releaseCompletesOnceLastCameraIsGone() throws Exception {
        CameraRepository repo = new CameraRepository();
        CameraInternal a = () -> null, b = () -> null;
        repo.releasingCameras.addAll(List.of(a, b));
        CameraListCallback done = repo.deinitCompleter = new CameraListCallback();
        // With both a and b releasing, dispatching for a alone must leave deinitCompleter open;
        // the future completes, with null, only once b is gone too.
        new TaskDispatcher(1, repo, a).run();
        assertFalse(done.future.isDone());
        new TaskDispatcher(1, repo, b).run();
        assertNull(done.future.get());
    }

    @Test public void stateUpdateAppliesOnceAllOperationsAcknowledged() {
        PlayerState state = new PlayerState(new PeriodInfo(timeline(0), new PeriodKey("old", -1), 0, 0));
        state.sourceHolders.add(new SourceHolder());
        // Two operations are pending and the update acknowledges one per run, so the update should
        // take effect by the second dispatch below.
        state.pendingOperations = 2;
        List<long[]> jumps = new ArrayList<>();
        state.listeners.list.add((flag, e) -> { if (flag == 11) jumps.add((long[]) e); });
        MediaTimeline child = timeline(500_000);
        PendingUpdate update = new PendingUpdate(new PeriodInfo(new PlaylistTimeline(child), new PeriodKey("new", -1), 2_000_000, 0));
        update.acknowledgedOperations = 1;
        update.hasDiscontinuity = true;
        update.discontinuityReason = 2;
        new TaskDispatcher(20, state, update).run();
        new TaskDispatcher(20, state, update).run();
        assertSame(child, state.sourceHolders.get(0).timeline);
        // The child timeline is unwrapped from the PlaylistTimeline into the source holder, and
        // the jump event carries reason 2 with position 2_000_000 plus the child's 500_000 period
        // offset, giving 2_500_000.
        assertEquals(List.of(2L, 2_500_000L), List.of(jumps.get(0)[0], jumps.get(0)[1]));
    }

    @Test public void wakeLockIsReleasedOnItsOwnThread() throws Exception {
        PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "t");
        lock.acquire();
        app.components.AppComponents components = new app.components.AppComponents(7, context, lock);
        new TaskDispatcher(6, new app.common.WakeLockHolder(components), new AtomicBoolean(true)).run();
        // The lock is released away from the test thread, so this polls for up to 2 seconds before
        // checking.
        for (int i = 0; i < 200 && lock.isHeld(); i++) Thread.sleep(10);
        assertFalse(lock.isHeld());
    }

    @Test public void connectivityBroadcastUpdatesNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The monitor's executor runs inline, so once the main looper delivers the broadcast the
        // listener receives the single value 2 while Wi-Fi is the active network.
        ConnectivityMonitor monitor = new ConnectivityMonitor(Runnable::run);
        List<Integer> types = new ArrayList<>();
        monitor.listeners.add(types::add);
        new TaskDispatcher(4, monitor, context).run();
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), types);
    }

    @Test public void videoEventsReachListeners() {
        PlayerState state = new PlayerState(null);
        PlayerHolder holder = new PlayerHolder(new PlayerCore(state));
        List<Object> seen = new ArrayList<>();
        state.analytics.listeners.add((stamp, flag, e) -> seen.add(flag));
        state.listeners.list.add((flag, e) -> seen.add("L" + flag));
        state.pendingListeners.add(seen::add);
        FrameDimensions size = new FrameDimensions(640, 480);
        new TaskDispatcher(10, holder, size).run();
        new TaskDispatcher(holder, new TrackFormat(), null).run();
        new TaskDispatcher(12, holder, new DecoderStats()).run();
        PlayerEvent event = new PlayerEvent();
        new TaskDispatcher(9, holder, event).run();
        assertSame(size, state.videoSize);
        assertNull(state.videoFormat);
        // Four entries arrive across the four dispatches in this order: the player listener's
        // "L25", the analytics flags 1017 and 1020, then the PlayerEvent itself through
        // pendingListeners.
        assertEquals(List.of("L25", 1017, 1020, event), seen);
    }

    @Test public void metricsReachThePlaybackSession() {
        List<Object> reports = new ArrayList<>();
        // The session is a dynamic proxy that records the first argument of every call, so each
        // report is the event object exactly as it was passed in.
        TrackReporter reporter = new TrackReporter((TrackReporter.Session) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TrackReporter.Session.class}, (o, m, a) -> reports.add(a[0])));
        Object[] events = {new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO).build(), new NetworkEvent.Builder().build(),
                new PlaybackErrorEvent.Builder().setException(new RuntimeException()).build(), new PlaybackMetrics.Builder().build(),
                new PlaybackStateEvent.Builder().build()};
        // Kinds 24 to 28 each forward one of the five event types, and the reports must match the
        // events in the same order.
        for (int i = 0; i < events.length; i++) new TaskDispatcher(24 + i, reporter, events[i]).run();
        assertEquals(List.of(events), reports);
    }

    @Test public void recordingThatFailsToStartStillReleasesItsEncoder() {
        List<Object> released = new ArrayList<>();
        List<Exception> errors = new ArrayList<>();
        RecordingSession audio = new RecordingSession(new RecordingSession.Config(context.getCacheDir() + "/r.pcm", -1, 1),
                new RecordingSession.Callbacks(e -> {}, errors::add)) {
            // Records the encoder handed to release before delegating, showing that release still
            // runs with a non-null encoder when starting fails and one error reaches the error
            // callback.
            @Override public void release(AudioReader reader, ChunkWriter encoder) { released.add(encoder); super.release(reader, encoder); }
        };
        new TaskDispatcher(14, audio, new CountDownLatch(1)).run();
        assertEquals(1, errors.size());
        assertNotNull(released.get(0));
    }
}
