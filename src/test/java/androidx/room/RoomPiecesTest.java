/*
 * Drives single cases of TwoOperandTask and FlaggedHolder, each chosen by its constructor's first
 * argument or argument types, and a few Room pieces against an in-memory TestRoomDb under
 * Robolectric. Most tests record what callbacks receive in the shared calls list in arrival order
 * and compare it once at the end, so the order of the calls is part of what is tested. Tests whose
 * work is posted to the main looper idle it with ShadowLooper before asserting.
 */
package androidx.room;

import static org.junit.Assert.*;

import android.content.*;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import inject.ValueProvider;
import io.flutter.plugin.common.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import androidx.sqlite.db.SupportSQLiteStatement;

@RunWith(RobolectricTestRunner.class)
public class RoomPiecesTest {
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void serialExecutorRunsQueuedTasksInOrderAlsoAfterOneThrows() {
        ArrayDeque<Runnable> submitted = new ArrayDeque<>();
        // submitted collects what SerialExecutor hands to its backing executor, so the test
        // decides when each wrapper runs.
        SerialExecutor serial = new SerialExecutor(submitted::add);
        serial.execute(() -> calls.add(1));
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> calls.add(3));
        // Each wrapper hands the next queued task to submitted when it finishes, even when it
        // throws, so polling until empty runs 1, the throwing task and then 3.
        while (!submitted.isEmpty()) {
            try { submitted.poll().run(); } catch (IllegalStateException e) { calls.add("thrown"); }
        }
        // With the queue drained, a new execute submits a fresh wrapper at once.
        serial.execute(() -> calls.add(4));
        submitted.poll().run();
        assertEquals(Arrays.asList(1, "thrown", 3, 4), calls);
    }

    @Test
    public void providersResolveOnce() {
        inject.DeferredProvider deferred = new inject.DeferredProvider(p -> calls.add(((ValueProvider) p).get()));
        // Case 6 stores the provider and calls the handler once; the later "second" provider is
        // ignored and get still answers "first".
        new TwoOperandTask(6, deferred, (ValueProvider) () -> "first").run();
        assertEquals(Collections.singletonList("first"), calls);
        new TwoOperandTask(6, deferred, (ValueProvider) () -> "second").run();
        assertEquals("first", deferred.get());
        inject.ProviderSet set = new inject.ProviderSet();
        // Case 7 adds each provider's value to the set, so after a and b the values hold both.
        new TwoOperandTask(7, set, (ValueProvider) () -> "a").run();
        assertEquals(Collections.singleton("a"), set.get());
        new TwoOperandTask(7, set, (ValueProvider) () -> "b").run();
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set.values);
    }

    @Test
    public void threadFactoryCaseSetsPriorityAndPolicyBeforeRunning() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        // The task runs on the test thread, so reading the priority and StrictMode policy inside
        // the runnable shows both were applied before it ran.
        new TwoOperandTask(new threading.ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), () -> {
            calls.add(Process.getThreadPriority(Process.myTid()));
            calls.add(StrictMode.getThreadPolicy().toString());
        }).run();
        assertEquals(Arrays.asList(Process.THREAD_PRIORITY_BACKGROUND, policy.toString()), calls);
    }

    @Test
    public void flutterCasesPostResultsErrorsAndEvents() {
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { calls.add(r); }
            public void error(String code, String msg, Object d) { calls.add(code + ":" + msg); }
            public void notImplemented() {}
        };
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            public void success(Object e) { calls.add("event " + e); }
            public void error(String c, String m, Object d) {}
            public void endOfStream() {}
        };
        // Cases 9 and 10 pass a result and an event through the any-thread wrappers, and case 20
        // sends a map as an event. Case 22 turns an exception into an error whose code is
        // stopLocalRecording and whose message is the exception's.
        new TwoOperandTask(9, new com.cloudwebrtc.webrtc.utils.AnyThreadResult(result), "ok").run();
        new TwoOperandTask(10, new com.cloudwebrtc.webrtc.utils.AnyThreadSink(sink), "frame").run();
        new TwoOperandTask(20, sink, new LinkedHashMap<>(Collections.singletonMap("state", 1))).run();
        new TwoOperandTask(22, result, new IllegalStateException("no recorder")).run();
        assertEquals(Arrays.asList("ok", "event frame", "event {state=1}", "stopLocalRecording:no recorder"), calls);
    }

    @Test
    public void remainingCasesReachWhatTheyName() {
        registry.CameraRegistry registry = new registry.CameraRegistry();
        registry.cameras.put(new camera.CameraIdentifier("0", "back"), "a");
        registry.cameras.put(new camera.CameraIdentifier("0", "ext"), "b");
        registry.cameras.put(new camera.CameraIdentifier("1", "front"), "c");
        // An identifier with camera id 0 and a null second part removes both entries for camera 0,
        // back and ext, leaving only c.
        new TwoOperandTask(28, new preview.ListenerWrapper(registry), Collections.singleton(new camera.CameraIdentifier("0", null))).run();
        assertEquals(Collections.singletonList("c"), new ArrayList<>(registry.cameras.values()));
        // Case 13 runs both cleanup tasks in order and, with a null second, only the first.
        new TwoOperandTask(13, (camera.CleanupTask) () -> calls.add("c1"), (camera.CleanupTask) () -> calls.add("c2")).run();
        new TwoOperandTask(13, (camera.CleanupTask) () -> calls.add("c3"), null).run();
        bridge.EventForwarder forwarder = new bridge.EventForwarder();
        // With no listener the event is dropped; once listener is set, the next one is forwarded.
        new TwoOperandTask(21, forwarder, new bridge.ForwardedEvent("dropped")).run();
        forwarder.listener = calls::add;
        new TwoOperandTask(21, forwarder, new bridge.ForwardedEvent("kept")).run();
        assertEquals(Arrays.asList("c1", "c2", "c3", "kept"), calls);
        androidx.lifecycle.PostingLiveData state = new androidx.lifecycle.PostingLiveData();
        androidx.lifecycle.Observer<Object> observer = calls::add;
        state.observeForever(observer);
        // Case 99 gets the LiveData from the host's supplier and removes the given observer from
        // it.
        new TwoOperandTask(99, (preview.PreviewHost) () -> () -> state, observer).run();
        assertFalse(state.hasObservers());
    }

    @Test
    public void entityAdapterDeletesOrUpdatesOneAnIterableOrAnArray() {
        TestRoomDb db = TestRoomDb.open(RuntimeEnvironment.getApplication());
        // Rows 1 to 5 exist before the adapters run; the counts below are rows affected, summed
        // over the statements.
        for (int i = 1; i <= 5; i++) db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO t VALUES (?, 'n')", new Object[] {i});
        DeletionOrUpdateAdapter delete = new DeletionOrUpdateAdapter(db) {
            public String createQuery() { return "DELETE FROM t WHERE id = ?"; }
            public void bind(SupportSQLiteStatement s, Object id) { s.bindLong(1, (Integer) id); }
        };
        DeletionOrUpdateAdapter rename = new DeletionOrUpdateAdapter(db) {
            public String createQuery() { return "UPDATE t SET name = 'x' WHERE id = ?"; }
            public void bind(SupportSQLiteStatement s, Object id) { s.bindLong(1, (Integer) id); }
        };
        assertEquals(1, delete.handle(1));
        // Ids 2 and 3 delete one row each and 42 matches none, so the total is 2.
        assertEquals(2, delete.handleMultiple(Arrays.<Object>asList(2, 3, 42)));
        assertEquals(2, rename.handleMultiple(new Object[] {4, 5}));
        try (Cursor c = db.query("SELECT group_concat(name) FROM t", null)) {
            c.moveToFirst();
            // Only rows 4 and 5 remain and both were renamed, giving x,x.
            assertEquals("x,x", c.getString(0));
        }
    }

    @Test
    public void observedTableTrackerReportsChangesSinceTheLastSnapshot() {
        FlaggedHolder tracker = new FlaggedHolder(3);
        ((long[]) tracker.primary)[0] = 3;
        ((boolean[]) tracker.secondary)[1] = true;
        tracker.flag = true;
        // Table 0 has count 3 but no secondary mark, giving 1; table 1 is marked with a zero
        // count, giving 2; table 2 has neither, giving 0.
        assertArrayEquals(new int[] {1, 2, 0}, tracker.tablesToSync());
        // With nothing changed since the first call, a second call returns null.
        assertNull(tracker.tablesToSync());
    }

    @Test
    public void becomingNoisyReceiverTellsTheListenerUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        FlaggedHolder manager = new FlaggedHolder(context, Looper.getMainLooper(), Looper.getMainLooper(), () -> calls.add("noisy"),
                (looper, callback) -> new common.HandlerWrapper(new Handler(looper, callback)));
        context.registerReceiver((audio.AudioBecomingNoisyReceiver) manager.secondary, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        manager.flag = true;
        // Each pass broadcasts, idles, unregisters and idles again. Only the first broadcast may
        // reach the listener, so after unregisterReceiver the receiver no longer passes events on.
        for (int i = 0; i < 2; i++) {
            context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            ShadowLooper.idleMainLooper();
            manager.unregisterReceiver();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("noisy"), calls);
    }

    @Test
    public void subtitleSinkWrapsTextTracksAndPassesTheRestOn() {
        extract.TrackOutput plain = calls::add;
        FlaggedHolder sink = new FlaggedHolder(new extractor.OutputSink() {
            public extract.TrackOutput track(int id, int type) { calls.add(id + "/" + type); return plain; }
            public void finishTracks() { calls.add("finish"); }
            public void onSeekPoints(extract.SeekPoints p) { calls.add(p); }
        }, new tracks.SubtitleParserFactory() {});
        // Type 3 is wrapped, and asking for the same track again returns the same wrapper without
        // a second call to the inner sink.
        tracks.WrappedTrackSink text = (tracks.WrappedTrackSink) sink.track(1, 3);
        assertSame(text, sink.track(1, 3));
        sink.finishTracks();
        assertFalse(text.ended);
        assertSame(plain, sink.track(2, 1));
        sink.finishTracks();
        assertTrue(text.ended);
        // finishTracks and onSeekPoints are forwarded every time, a null seek-points value
        // included.
        sink.onSeekPoints(null);
        assertEquals(Arrays.asList("1/3", "finish", "2/1", "finish", null), calls);
    }

    @Test
    public void cameraShutdownTearsDownOnceAndAlwaysAnswers() throws Exception {
        presence.PresenceTracker tracker = new presence.PresenceTracker();
        tracker.count = 2;
        app.util.CameraListController list = new app.util.CameraListController();
        ((java.util.concurrent.atomic.AtomicBoolean) list.collecting).set(true);
        kotlinx.coroutines.Job job = kotlinx.coroutines.JobKt.Job(null);
        list.collectJob = job;
        session.SessionHandle session = new session.SessionHandle(new session.SessionHandle.Config(() -> (capture.Releasable) () -> calls.add("released")));
        app.camera.core.CameraX key = new app.camera.core.CameraX();
        // isInitialized reports the lazy session as already created, so the shutdown has a session
        // to release.
        key.presenceState = new common.PresenceState(tracker, list, new kotlin.Lazy<Object>() {
            public Object getValue() { return session; }
            public boolean isInitialized() { return true; }
        });
        key.controller = java.util.concurrent.Executors.newSingleThreadExecutor();
        key.orientationTracker = kotlin.LazyKt.lazy(() -> null);
        key.repository = new app.camera.CameraRepository();
        camera.CameraExecutor executor = new camera.CameraExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
        key.executor = executor;
        key.thread = new android.os.HandlerThread("camera");
        key.thread.start();
        // Case 4 tears everything down and its future must answer null within 5 seconds. The
        // tracker goes inactive with count 0, the job is cancelled and cleared, the session is
        // released and the executor is shut down.
        assertNull(app.support.FutureAdapter.create(new app.util.TaskDispatcher(4, key)).get(5, java.util.concurrent.TimeUnit.SECONDS));
        assertFalse(tracker.active);
        assertEquals(0, tracker.count);
        assertTrue(job.isCancelled() && list.collectJob == null && session.released && executor.service.isShutdown());
        app.concurrent.CameraListCallback again = new app.concurrent.CameraListCallback();
        // Case 12 still completes the callback's future after teardown, and released stays single,
        // so nothing is torn down twice.
        new TwoOperandTask(12, key, again).run();
        assertTrue(again.future.isDone());
        assertEquals(Arrays.asList("released"), calls);
    }

    @Test
    public void spatializerWrapperPassesStateChangesToTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(new FlaggedHolder(context, () -> calls.add("off"), true).primary);
        FlaggedHolder wrapper = new FlaggedHolder(context, () -> calls.add("changed"), null);
        // Reflection reaches the platform's internal dispatcher to raise an enabled change; the
        // callback is posted to the main looper, hence the idle before the check.
        Object dispatcher = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(wrapper.primary, "mStateListenerMgr"), "mDispatcherStub");
        dispatcher.getClass().getMethod("dispatchSpatializerEnabledChanged", boolean.class).invoke(dispatcher, true);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("changed"), calls);
    }
}
