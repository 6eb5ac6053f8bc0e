package androidx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Process;
import android.os.StrictMode;

import androidx.lifecycle.d0_2;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import app.camera.core.PrefKey;
import app.concurrent.CameraListCallback;
import app.util.CameraListController;

import async.AsyncOperationImpl;

import camera.CameraExecutor;
import camera.CameraIdentifier;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import common.PresenceState;

import inject.DeferredProvider;
import inject.ProviderSet;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.JobKt;

import lazy.LazyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import presence.PresenceTracker;

import preview.ListenerWrapper;
import preview.PreviewHost;

import registry.CameraRegistry;

import session.SessionHandle;

import threading.TaskResultHolder;
import threading.ThreadSettings;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableCasesTest {
    private final List<Object> calls = new ArrayList<>();

    private MethodChannel.Result result() {
        return new MethodChannel.Result() {
            @Override public void success(Object r) { calls.add("success:" + r); }

            @Override public void error(String code, String msg, Object details) { calls.add("error:" + code + ":" + msg); }

            @Override public void notImplemented() { calls.add("notImplemented"); }
        };
    }

    private EventChannel.EventSink sink() {
        return new EventChannel.EventSink() {
            @Override public void success(Object e) { calls.add("event:" + e); }

            @Override public void error(String code, String msg, Object details) { calls.add("eventError:" + code); }

            @Override public void endOfStream() { calls.add("end"); }
        };
    }

    @Test
    public void flutterCasesPostResultsErrorsAndEvents() {
        new h0_2(9, new AnyThreadResult(result()), "ok").run();
        new h0_2(10, new AnyThreadSink(sink()), "frame").run();
        LinkedHashMap<String, Object> event = new LinkedHashMap<>();
        event.put("state", "recording");
        new h0_2(20, sink(), event).run();
        new h0_2(22, result(), new IllegalStateException("no recorder")).run();
        assertEquals(Arrays.asList("success:ok", "event:frame", "event:{state=recording}",
                "error:stopLocalRecording:no recorder"), calls);
    }

    @Test
    public void deferredProviderResolvesOnce() {
        DeferredProvider deferred = new DeferredProvider(p -> {});
        inject.ValueProvider first = () -> "first";
        new h0_2(6, deferred, first).run();
        assertSame(first, deferred.delegate);
        assertNull(deferred.pending);
        new h0_2(6, deferred, (inject.ValueProvider) () -> "second").run();
        assertEquals("first", deferred.get());
    }

    @Test
    public void providerSetQueuesUntilBuiltThenResolvesAtOnce() {
        ProviderSet set = new ProviderSet();
        AtomicInteger gets = new AtomicInteger();
        new h0_2(7, set, (inject.ValueProvider) () -> "a" + gets.incrementAndGet()).run();
        assertEquals(0, gets.get());
        assertEquals(Collections.singleton("a1"), set.get());
        new h0_2(7, set, (inject.ValueProvider) () -> "b").run();
        assertEquals(new HashSet<>(Arrays.asList("a1", "b")), set.values);
        assertEquals(1, gets.get());
    }

    @Test
    public void threadFactoryCaseSetsPriorityAndPolicyBeforeRunning() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        int[] seenPriority = new int[1];
        StrictMode.ThreadPolicy[] seenPolicy = new StrictMode.ThreadPolicy[1];
        new h0_2(new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), () -> {
            seenPriority[0] = Process.getThreadPriority(Process.myTid());
            seenPolicy[0] = StrictMode.getThreadPolicy();
        }).run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seenPriority[0]);
        assertEquals(policy.toString(), seenPolicy[0].toString());
    }

    @Test
    public void cameraShutdownTearsDownOnceAndAlwaysAnswers() throws Exception {
        PresenceTracker tracker = new PresenceTracker();
        tracker.current = "cam0";
        tracker.count = 2;
        tracker.entries.add("cam0");
        CameraListController controller = new CameraListController();
        ((AtomicBoolean) controller.collecting).set(true);
        kotlinx.coroutines.Job job = JobKt.Job(null);
        controller.collectJob = new AsyncOperationImpl(job);
        AtomicInteger releases = new AtomicInteger();
        SessionHandle session = new SessionHandle(new SessionHandle.Config(() -> (capture.Releasable) releases::incrementAndGet));
        LazyValue<SessionHandle> lazySession = new LazyValue<SessionHandle>() {
            @Override public SessionHandle getValue() { return session; }

            @Override public boolean isInitialized() { return true; }
        };
        PrefKey prefKey = new PrefKey();
        prefKey.presenceState = new PresenceState(tracker, controller, lazySession);
        CameraExecutor executor = new CameraExecutor(Executors.newSingleThreadExecutor());
        prefKey.executor = executor;
        prefKey.thread = new HandlerThread("camera");
        prefKey.thread.start();
        CameraListCallback first = new CameraListCallback();
        new h0_2(12, prefKey, first).run();
        assertFalse(tracker.active);
        assertNull(tracker.current);
        assertEquals(0, tracker.count);
        assertTrue(tracker.entries.isEmpty());
        assertFalse(((AtomicBoolean) controller.collecting).get());
        assertNull(controller.collectJob);
        assertTrue(job.isCancelled());
        assertEquals(1, releases.get());
        assertTrue(session.released);
        assertTrue(executor.service.isShutdown());
        assertTrue(first.future.isDone());
        assertNull(first.future.get());
        // A second shutdown skips the teardown (a second release would throw) but still answers.
        CameraListCallback second = new CameraListCallback();
        new h0_2(12, prefKey, second).run();
        assertEquals(1, releases.get());
        assertTrue(second.future.isDone());
    }

    @Test
    public void registryCaseRemovesEveryKeyWithARequestedId() {
        CameraRegistry registry = new CameraRegistry();
        registry.cameras.put(new CameraIdentifier("0", "back"), "a");
        registry.cameras.put(new CameraIdentifier("0", "ext"), "b");
        registry.cameras.put(new CameraIdentifier("1", "front"), "c");
        new h0_2(28, new ListenerWrapper(registry), Collections.singleton(new CameraIdentifier("0", null))).run();
        assertEquals(Collections.singletonList("c"), new ArrayList<>(registry.cameras.values()));
    }

    @Test
    public void remainingCasesReachWhatTheyName() throws Exception {
        // 1: a cancelled worker run cancels the expedited step.
        WorkerWrapper wrapper = new WorkerWrapper();
        wrapper.workerResultFuture.cancel(true);
        SettableFuture<Object> expedited = SettableFuture.create();
        new h0_2(1, wrapper, expedited).run();
        assertTrue(expedited.isCancelled());
        // 2: the time limit stops the token's work.
        StartStopToken token = new StartStopToken("w1");
        new h0_2(2, new TimeLimiter(t -> calls.add(t)), token).run();
        // 3: each constraint listener hears the state.
        ConstraintTracker.ConstraintListener listener = v -> calls.add("state:" + v);
        new h0_2(3, Arrays.asList(listener, listener), new ConstraintTracker(true)).run();
        // 4: the foreground info is handed on.
        SettableFuture<Object> foreground = SettableFuture.create();
        new h0_2(4, new WorkForegroundRunnable("info"), foreground).run();
        assertEquals("info", foreground.get());
        // 13: both cleanup steps, the second optional.
        new h0_2(13, (camera.CleanupTask) () -> calls.add("c1"), (camera.CleanupTask) () -> calls.add("c2")).run();
        new h0_2(13, (camera.CleanupTask) () -> calls.add("c3"), null).run();
        // 16, 21 (with and without a listener), 23 (draining only from a non-negative position).
        new h0_2(16, (common.ValueConsumer) v -> calls.add("accept:" + v), 5).run();
        bridge.EventForwarder forwarder = new bridge.EventForwarder();
        new h0_2(21, forwarder, new bridge.ForwardedEvent("dropped")).run();
        forwarder.listener = p -> calls.add("fwd:" + p);
        new h0_2(21, forwarder, new bridge.ForwardedEvent("kept")).run();
        queue.TaskQueue taskQueue = new queue.TaskQueue();
        new h0_2(23, taskQueue, (queue.QueuedTask) () -> calls.add("q1")).run();
        taskQueue.position = 0;
        new h0_2(23, taskQueue, (queue.QueuedTask) () -> calls.add("q2")).run();
        assertEquals(Arrays.asList(token, "state:true", "state:true", "c1", "c2", "c3", "accept:5", "fwd:kept", "q1", "q2"), calls);
        // 19: a callable's value or exception lands in the holder.
        TaskResultHolder holder = new TaskResultHolder();
        new h0_2(19, (java.util.concurrent.Callable<Object>) () -> { throw new java.io.IOException("io"); }, new calls.PendingCall(holder)).run();
        assertEquals("io", holder.exception.getMessage());
        // default: the observer is removed from the camera state LiveData.
        d0_2 state = new d0_2();
        androidx.lifecycle.h0_2 observer = v -> calls.add("observed");
        state.observeForever(observer);
        PreviewHost host = () -> () -> state;
        new h0_2(99, host, observer).run();
        assertFalse(state.hasObservers());
    }
}
