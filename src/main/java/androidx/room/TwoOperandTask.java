/*
 * Wraps a kind number and two operands so that one Runnable class can carry many unrelated small
 * jobs to an executor or handler. The constructor only stores the three fields, and run() switches
 * on the kind, casts target and argument to the types that branch expects, and makes a single call
 * or short sequence. Branches cover executor chaining, lazily provided values, Flutter channel
 * callbacks, frame delivery, camera registry cleanup and a camera shutdown sequence. Most branches
 * return after one call. Kind 12 goes through finishShutdown, which tears down presence tracking,
 * the camera session and the camera thread before reporting to a callback.
 */
package androidx.room;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.StrictMode;
import android.util.Log;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import activity.ComponentHost;
import activity.HostObserver;
import activity.ObserverAdapter;

import async.SignalReceiver;

import audio.AudioHelper;

import bridge.EventForwarder;
import bridge.ForwardedEvent;

import buffers.Payload;

import calls.PendingCall;

import app.concurrent.CameraListCallback;
import tasks.TaskSource;

import camera.CameraExecutor;
import camera.CameraIdentifier;
import camera.CameraPayload;
import camera.CleanupTask;
import app.camera.core.CameraX;
import camera.Request;
import camera.RequestListener;

import capture.Releasable;

import channels.ChannelListener;

import app.support.StateChecks;

import common.InitCallback;
import common.PresenceState;
import androidx.core.util.Consumer;

import deferred.DeferredHandler;

import diagnostics.AppLogger;
import diagnostics.SeekPointsReceiver;

import extract.SeekPoints;

import fonts.FontCallback;

import inject.DeferredProvider;
import inject.ProviderSet;

import app.futures.ListenableResult;

import app.util.CameraListController;
import presence.PresenceTracker;

import preview.FrameSink;
import preview.ListenerWrapper;
import preview.PreviewHost;

import inject.ValueProvider;

import queue.QueuedTask;
import queue.TaskQueue;

import registry.CameraRegistry;

import session.SessionHandle;

import signals.Signal;

import threading.ThreadSettings;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlinx.coroutines.Job;

// Runs one of several small tasks chosen by kind, with target and argument as its operands.
public final class TwoOperandTask implements Runnable {
    /**
     * Kinds 0 to 28 have their own branch; any other value falls to default, which treats target
     * as a PreviewHost and argument as a lifecycle Observer.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Fixes the kind at 18. Unlike the general constructor, this one takes its operands as (argument, target),
     * so case 18 reads the settings from argument and the runnable from target.
     */
    public TwoOperandTask(ThreadSettings threadSettings, Runnable runnable) {
        this.kind = 18;
        this.argument = threadSettings;
        this.target = runnable;
    }

    /**
     * The kind picks the branch in run(). target and argument must have the types that branch casts to, or
     * run() throws ClassCastException.
     */
    public TwoOperandTask(int type, Object target, Object argument) {
        this.kind = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                // Case 0 is queued by SerialExecutor.execute. The finally calls scheduleNext() even when the task
                // throws, so the next queued task still starts and active does not stay set forever.
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 1:
                WorkerWrapper.cancelIfWorkerCancelled((WorkerWrapper) this.target, (ListenableResult) this.argument);
                return;
            case 2:
                TimeLimiter.stopWork((TimeLimiter) this.target, (StartStopToken) this.argument);
                return;
            case 3:
                // The operand order differs from cases 2 and 4: here target is the listener list
                // and argument is the tracker.
                ConstraintTracker.notifyListeners((List) this.target, (ConstraintTracker) this.argument);
                return;
            case 4:
                WorkForegroundRunnable.completeForeground((WorkForegroundRunnable) this.target, (SettableFuture) this.argument);
                return;
            case 5:
                ComponentHost host = (ComponentHost) this.target;
                HostObserver observer = (HostObserver) this.argument;
                // Each run of this case builds a new adapter and registers it with the host's
                // lifecycle, so running the task twice adds two observers.
                ObserverAdapter adapter = new ObserverAdapter(0, observer, host);
                host.getLifecycle().addObserver(adapter);
                return;
            case 6:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ValueProvider valueProvider = (ValueProvider) this.argument;
                Object unset = DeferredProvider.UNSET;
                // Only the first provide gets past this test, because the block below replaces the
                // UNSET marker with the real provider.
                if (deferredProvider.delegate == unset) {
                    DeferredHandler pendingHandler;
                    // Taking the pending handler, clearing it and installing the delegate happen
                    // together under the provider's lock, so code holding that lock sees either
                    // the unset state or the fully set one.
                    synchronized (deferredProvider) {
                        pendingHandler = deferredProvider.pending;
                        deferredProvider.pending = null;
                        deferredProvider.delegate = valueProvider;
                    }
                    // The handler is invoked after the lock is released and receives the provider,
                    // which now has its delegate set.
                    pendingHandler.handle(deferredProvider);
                    return;
                }
                // A later provide only reports an error and leaves the first delegate in place.
                AppLogger.reportError("provide() can be called only once.");
                return;
            case 7:
                ProviderSet providerSet = (ProviderSet) this.target;
                ValueProvider pendingProvider = (ValueProvider) this.argument;
                synchronized (providerSet) {
                    // While values is null the provider is queued for later. Once values exists,
                    // the provider is resolved at once with get() and its value is added, all
                    // under the set's lock.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(pendingProvider);
                    } else {
                        providerSet.values.add(pendingProvider.get());
                    }
                }
                return;
            case 8:
                ((AudioSwitchManager) this.target).selectAudioOutput((Class) this.argument);
                return;
            case 9:
                ((AnyThreadResult) this.target).success(this.argument);
                return;
            case 10:
                ((AnyThreadSink) this.target).success(this.argument);
                return;
            case 11:
                Payload payload = (Payload) this.target;
                ((FrameSink) this.argument).submit(payload);
                return;
            case 12:
                // Shutdown needs several steps and has its own method.
                finishShutdown();
                return;
            case 13:
                CleanupTask firstTask = (CleanupTask) this.target;
                CleanupTask secondTask = (CleanupTask) this.argument;
                // The first cleanup always runs. The second is optional, and a null argument skips
                // it.
                firstTask.perform();
                if (secondTask != null) {
                    secondTask.perform();
                    return;
                }
                return;
            case 14:
                CameraPayload cameraPayload = (CameraPayload) this.target;
                ((FrameSink) this.argument).submit(cameraPayload);
                return;
            case 15:
                ((RequestListener) this.target).onRequest((Request) this.argument);
                return;
            case 16:
                ((Consumer) this.target).accept(this.argument);
                return;
            case 17:
                ((SeekPointsReceiver) this.target).receive((SeekPoints) this.argument);
                return;
            case 18:
                ThreadSettings threadSettings = (ThreadSettings) this.argument;
                Runnable runnable = (Runnable) this.target;
                // Priority and StrictMode policy are set on the calling thread before the wrapped
                // runnable, so the runnable runs under them. A null policy leaves the thread's
                // current policy unchanged.
                android.os.Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 19:
                Callable callable = (Callable) this.target;
                // The holder of the PendingCall carries the TaskSource. A value from call()
                // completes it with a result, and any Exception completes it with a failure.
                // Errors are not caught and propagate out of run().
                TaskSource continuationSource = (TaskSource) ((PendingCall) this.argument).holder;
                try {
                    continuationSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    continuationSource.setException(e);
                    return;
                }
            case 20:
                ((EventChannel.EventSink) this.target).success((LinkedHashMap) this.argument);
                return;
            case 21:
                EventForwarder forwarder = (EventForwarder) this.target;
                ForwardedEvent forwardedEvent = (ForwardedEvent) this.argument;
                // With no listener attached the event is dropped without error.
                ChannelListener channelListener = forwarder.listener;
                if (channelListener != null) {
                    channelListener.onEvent(forwardedEvent.payload);
                    return;
                }
                return;
            case 22:
                ((MethodChannel.Result) this.target).error("stopLocalRecording", ((Throwable) this.argument).getMessage(), null);
                return;
            case 23:
                TaskQueue taskQueue = (TaskQueue) this.target;
                QueuedTask queuedTask = (QueuedTask) this.argument;
                // The task is always queued. It is drained right away only when position is zero
                // or more; with a negative position it waits in pending.
                taskQueue.pending.add(queuedTask);
                if (taskQueue.position >= 0) {
                    taskQueue.drain();
                    return;
                }
                return;
            case 24:
                Context context = (Context) this.target;
                InitCallback initCallback = (InitCallback) this.argument;
                // Context.AUDIO_SERVICE is the string "audio". The manager is stored in the shared
                // static field before onReady so the callback can use it.
                AudioHelper.audioManager = (AudioManager) context.getSystemService("audio");
                initCallback.onReady();
                return;
            case 25:
                SignalReceiver signalReceiver = (SignalReceiver) this.target;
                Signal signal = (Signal) this.argument;
                signalReceiver.onSignal(signal);
                return;
            case 26:
                FontCallback fontCallback = (FontCallback) this.target;
                Typeface typeface = (Typeface) this.argument;
                fontCallback.onFontLoaded(typeface);
                return;
            case 27:
                ((JavaScriptChannel) this.target).postMessage((String) this.argument);
                return;
            case 28:
                ListenerWrapper listenerWrapper = (ListenerWrapper) this.target;
                Set cameraSet = (Set) this.argument;
                CameraRegistry cameraRegistry = listenerWrapper.cameraRegistry;
                StateChecks.check();
                // Identifiers match on id alone, not on the whole object. Example: keys A(id "0"),
                // B(id "0"), C(id "1") and a set holding an identifier with id "0" remove A and B
                // and keep C. Matches are collected into a list first and removed afterwards,
                // because removing while iterating keySet would throw
                // ConcurrentModificationException.
                synchronized (cameraRegistry.lock) {
                    Iterator it = cameraSet.iterator();
                    while (it.hasNext()) {
                        CameraIdentifier match = (CameraIdentifier) it.next();
                        Set keySet = cameraRegistry.cameras.keySet();
                        ArrayList toMatch = new ArrayList();
                        Iterator iterator2 = keySet.iterator();
                        while (iterator2.hasNext()) {
                            Object next = iterator2.next();
                            if (((CameraIdentifier) next).id.equals(match.id)) {
                                toMatch.add(next);
                            }
                        }
                        Iterator it2 = toMatch.iterator();
                        while (it2.hasNext()) {
                            CameraIdentifier removedIdentifier = (CameraIdentifier) it2.next();
                            cameraRegistry.cameras.remove(removedIdentifier);
                        }
                    }
                    return;
                }
            default:
                PreviewHost previewHost = (PreviewHost) this.target;
                androidx.lifecycle.Observer observer2 = (androidx.lifecycle.Observer) this.argument;
                previewHost.getInfo().getStateData().removeObserver(observer2);
                return;
        }
    }

    /**
     * Stops presence tracking, cancels camera ID collection and releases the session, then shuts
     * down the camera executor and thread, and finally reports to the callback. The callback is
     * reached only if no step throws first.
     */
    private final void finishShutdown() {
        CameraX cameraX = (CameraX) this.target;
        CameraListCallback callback = (CameraListCallback) this.argument;
        PresenceState presenceState = cameraX.presenceState;
        // getAndSet(true) lets only the first shutdown tear down presence state. A repeat call
        // skips this block but still handles the thread and callback.
        if (!((AtomicBoolean) presenceState.stopped).getAndSet(true)) {
            PresenceTracker tracker = (PresenceTracker) presenceState.tracker;
            tracker.getClass();
            // The active flag is cleared outside the lock. Current entry, count and entries are
            // reset together under the tracker's lock.
            tracker.active = false;
            synchronized (tracker.lock) {
                tracker.current = null;
                tracker.count = 0;
                tracker.entries.clear();
            }
            CameraListController cameraListController = (CameraListController) presenceState.listController;
            cameraListController.getClass();
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet cancels the collection job only if collection was running and flips
            // the flag in the same step, so a second stop does nothing here.
            if (((AtomicBoolean) cameraListController.collecting).compareAndSet(true, false)) {
                Job asyncOperation = (Job) cameraListController.collectJob;
                if (asyncOperation != null) {
                    asyncOperation.cancel(null);
                }
                cameraListController.collectJob = null;
            }
            // Checking isInitialized keeps shutdown from creating a session just to release it.
            if (((Lazy) presenceState.lazySession).isInitialized()) {
                SessionHandle sessionHandle = (SessionHandle) ((Lazy) presenceState.lazySession).getValue();
                synchronized (sessionHandle.lock) {
                    // The released flag stops a second release; a repeat attempt throws
                    // IllegalStateException while the lock is held.
                    if (sessionHandle.released) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((Releasable) sessionHandle.config.releasable.get()).release();
                    sessionHandle.released = true;
                }
            }
        }
        // With no camera thread the executor and thread steps are skipped, but the callback still
        // runs.
        if (cameraX.thread != null) {
            Executor executor = cameraX.executor;
            if (executor instanceof CameraExecutor) {
                CameraExecutor cameraExecutor = (CameraExecutor) executor;
                Object lock = cameraExecutor.lock;
                synchronized (lock) {
                    // isShutdown is checked under the executor's lock, so shutdown() is called
                    // only when the service is still running.
                    if (!cameraExecutor.service.isShutdown()) {
                        cameraExecutor.service.shutdown();
                    }
                }
            }
            cameraX.thread.quit();
        }
        // The callback receives null as its result on every path that reaches this line.
        callback.onResult(null);
    }
}
