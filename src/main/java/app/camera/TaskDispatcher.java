/*
 * Packs one of many small jobs into a Runnable. A numeric id picks the job, and two untyped
 * arguments carry its inputs; run() casts them to the types that job expects. The jobs cover
 * camera registry release, surface termination checks, connectivity probing, wake-lock release,
 * player state and analytics updates, audio capture, Flutter event-sink delivery, request
 * scheduling and media metrics reporting. Instances are immutable, and most jobs only forward to
 * the objects they were given, so the thread a job runs on is the one the caller posts the
 * instance to.
 */
package app.camera;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import io.flutter.plugin.common.EventChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsEvent;
import app.media.analytics.EventTime;
import app.analytics.TrackReporter;
import app.audio.RecordEvent;
import app.base.Holder;
import app.bridge.ChannelBridge;
import app.channel.ChannelConfig;
import app.channel.StreamHandler;
import app.common.ConnectivityMonitor;
import common.HandlerWrapper;
import app.common.NetworkTypeCallback;
import app.common.ReceiverAdapter;
import app.common.RunnableTask;
import app.common.WakeLockHolder;
import app.components.AppComponents;
import app.encoder.ChunkWriter;
import app.function.ResultConsumer;
import app.media.FrameDimensions;
import app.media.MediaTimeline;
import app.media.TimelinePeriod;
import app.media.TrackFormat;
import app.player.DecoderStats;
import app.player.FormatEvaluation;
import app.player.PendingUpdate;
import app.player.PeriodInfo;
import app.player.PlayerCore;
import app.player.PlayerEvent;
import app.player.PlayerState;
import app.player.PlaylistTimeline;
import app.player.SizeChangeEvent;
import app.player.SourceHolder;
import app.record.AudioReader;
import app.record.RecordingSession;
import app.scheduling.Scheduler;
import app.select.Result;
import app.source.PeriodKey;
import util.Logger;
import app.support.EncoderFactory;
import app.support.StateChecks;
import app.tasks.Request;
import app.tasks.RequestHandle;
import app.tasks.Task;
import app.util.CountersEvent;
import app.video.PlayerComponent;
import app.video.PlayerHolder;
import app.view.ViewRunnable;

/** Runs one of several small tasks, chosen by {@link #taskId}, on its two arguments. */
public final class TaskDispatcher implements Runnable {
    public final Object extra;      // second argument of the task
    public final Object payload;    // first argument of the task
    public final int taskId;        // selects the branch in run()

    /**
     * Builds a task-11 instance, which on run() stores the format as the player's current video
     * format and sends analytics event 1017.
     */
    public TaskDispatcher(PlayerHolder bridge, TrackFormat format, FormatEvaluation evaluation) {
        this.taskId = 11;
        this.payload = bridge;
        this.extra = format;
    }

    /**
     * Used by task 12. It stamps a counters event with the period currently being read, sends it
     * as analytics event 1020 together with the stats, and then clears the stored video format,
     * undoing what task 11 set.
     */
    private void clearPendingSurface() {
        PlayerHolder bridge = (PlayerHolder) this.payload;
        DecoderStats ctx = (DecoderStats) this.extra;
        // Only takes and releases the stats lock.
        synchronized (ctx) { }
        PlayerCore playerCore = bridge.core;
        PlayerState state = playerCore.state;
        AnalyticsDispatcher analytics = state.analytics;
        EventTime stamp = analytics.eventStampFor((PeriodKey) analytics.periodTracker.readingPeriod);
        analytics.send(stamp, 1020, new CountersEvent(stamp, ctx, 26));
        state.videoFormat = null;
    }

    /**
     * Used by task 22. It moves a task from pending to active while holding the scheduler's
     * monitor, so the set changes, map removal and refreshes below happen as one step for other
     * code synchronizing on the scheduler.
     */
    private void detachRequest() {
        Scheduler scheduler = (Scheduler) this.payload;

        Task task = (Task) this.extra;
        synchronized (scheduler) {
            // The snapshot is taken before this task is added, so the loop at the end refreshes
            // the tasks that were active beforehand.
            HashSet copy = new HashSet(scheduler.active);
            scheduler.pending.remove(task);
            scheduler.active.add(task);
            Request r = task.request;
            Holder holder;
            // The id registration is dropped unless the request exists, has a holder, and its
            // handle reports being retained. A request whose id is null leaves the registered map
            // untouched.
            if (r == null || (holder = r.holder) == null || !((RequestHandle) holder.value).isRetained()) {
                Request r2 = task.request;
                Object id = null;
                if ((r2 != null ? r2.getId() : null) != null) {
                    HashMap registered = (HashMap) scheduler.registered;
                    Request r3 = task.request;
                    if (r3 != null) id = r3.getId();
                    registered.remove(id);
                }
            }
            // The moved task is refreshed first, then each previously active task.
            scheduler.refresh(task);
            Iterator it = copy.iterator();
            while (it.hasNext()) scheduler.refresh((Task) it.next());
        }
    }

    @Override public void run() {
        switch (this.taskId) {
            case 0:
                // Hands the request to the camera info's request handler on whatever thread runs
                // this instance.
                CameraInfoImpl c = (CameraInfoImpl) this.payload;
                CameraRequest eventBaseInfo = (CameraRequest) this.extra;
                c.getRequestHandler().handle(eventBaseInfo);
                return;
            case 1:
                // Runs when one camera finishes releasing. Only the removal that empties the set
                // completes the pending deinit with null and clears both the completer and the
                // future, so a later deinit starts from a clean state. A completer must exist at
                // that point, or requireNonNull throws.
                CameraRepository registry = (CameraRepository) this.payload;
                CameraInternal cameraManager = (CameraInternal) this.extra;
                synchronized(registry.lock) {
                    registry.releasingCameras.remove(cameraManager);
                    if(registry.releasingCameras.isEmpty()) {
                        Objects.requireNonNull(registry.deinitCompleter);
                        registry.deinitCompleter.onResult(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            case 2:
            {
                // Blocks until the surface's termination future finishes. On normal completion the
                // static live count drops by one and both counts are logged. On any exception the
                // live count is left unchanged and the error is logged with the surface and the
                // text in extra. Then an IllegalArgumentException wrapping the cause is thrown,
                // with the closed flag and use count read under the surface lock.
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.payload;
                String trim = (String) this.extra;

                try {
                    deferrableSurface.terminationFuture.get();
                    deferrableSurface.logCounts(DeferrableSurface.liveCount.decrementAndGet(), "Surface terminated", DeferrableSurface.totalCount.get());
                } catch(Exception sendFrontToEndCommand) {
                    Object[] objArr = new Object[]{deferrableSurface, trim};
                    Logger.error("DeferrableSurface", String.format("Unexpected surface termination for %s\nStack Trace:\n%s", objArr));

                    synchronized(deferrableSurface.lock) {
                        objArr = new Object[]{deferrableSurface, deferrableSurface.closed, deferrableSurface.useCount};
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", objArr), sendFrontToEndCommand);
                    }
                }
                return;
            }
            case 3:
            {
                // The bridge's instance is replaced with the function's result before posting, so
                // the stored value changes even when the post is skipped. The RunnableTask with id
                // 1 carrying the new value is posted only while the handler's looper thread is
                // alive.
                ChannelBridge channelBridge = (ChannelBridge) this.payload;
                Object obj = ((Function) this.extra).apply(channelBridge.instance);
                channelBridge.instance = obj;
                RunnableTask runnableTask = new RunnableTask(channelBridge, obj, 1);
                HandlerWrapper scoreboardHandler = (HandlerWrapper) channelBridge.handler;
                if(scoreboardHandler.handler.getLooper().getThread().isAlive()) {
                    scoreboardHandler.post(runnableTask);
                }
                return;
            }
            case 4:
            {
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.payload;
                Context cxt = (Context) this.extra;
                // Registers a receiver adapter in mode 0, reporting to the monitor, for each
                // connectivity-change broadcast.
                IntentFilter nativePipeStart = new IntentFilter();
                nativePipeStart.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                cxt.registerReceiver(new ReceiverAdapter(0, connectivityMonitor), nativePipeStart);
                return;
            }
            case 5:
            {
                ReceiverAdapter receiverAdapter = (ReceiverAdapter) this.payload;
                Context cxt = (Context) this.extra;
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) receiverAdapter.owner;
                // Works out the current network type code from the active network and passes it to
                // the monitor.
                ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService("connectivity");
                // Maps the active network's type and subtype to a network type code.
                int networkType = 0;
                // A missing connectivity manager, or a SecurityException from the lookup, leaves
                // the code at 0.
                if(connectivityManager != null) {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1.
                        if(networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            switch(networkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5: {
                                    // For types 0, 4 and 5 the subtype decides. For example,
                                    // subtype 13 gives 5 and subtype 18 gives 2. Subtype 20 gives
                                    // 9 only from API level Q and stays 0 below it.
                                    switch(networkInfo.getSubtype()) {
                                        case 1:
                                        case 2: {
                                            networkType = 3;
                                            break;
                                        }
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17: {
                                            networkType = 4;
                                            break;
                                        }
                                        case 13: {
                                            networkType = 5;
                                            break;
                                        }
                                        case 18: {
                                            networkType = 2;
                                            break;
                                        }
                                        case 20: {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                networkType = 9;
                                            }
                                            break;
                                        }
                                        // Subtypes not listed above give 6.
                                        default: {
                                            networkType = 6;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 1: {
                                    networkType = 2;
                                    break;
                                }
                                case 6: {
                                    networkType = 5;
                                    break;
                                }
                                case 9: {
                                    networkType = 7;
                                    break;
                                }
                                // Types not listed above give 8.
                                default: {
                                    networkType = 8;
                                    break;
                                }
                            }
                        }
                    }
                    catch(SecurityException ignored) {
                    }
                }
                // Below API level S, or for any code but 5, the value is set directly. For 5 on S
                // and later, a telephony callback for the monitor is registered and at once
                // unregistered, and nothing in this branch sets the code unless that throws a
                // RuntimeException. In that case 5 is set.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S || networkType != 5) {
                    connectivityMonitor.setNetworkType(networkType);
                } else {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager)cxt.getSystemService("phone");
                        Objects.requireNonNull(telephonyManager);
                        NetworkTypeCallback callback = new NetworkTypeCallback(connectivityMonitor);
                        telephonyManager.registerTelephonyCallback(connectivityMonitor.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    }
                    catch(RuntimeException e) {
                        connectivityMonitor.setNetworkType(5);
                    }
                }
                return;
            }
            case 6:
            {
                // Does nothing unless the flag is set when this runs. If it is set, the release
                // moves to a new thread running task 7 with the same components and flag, so this
                // thread does not wait on the components' monitor. The components must be
                // non-null.
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.payload;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.extra;
                AppComponents bridge = wakeLockHolder.components;
                Objects.requireNonNull(bridge);
                if(atomicBoolean.get()) {
                    TaskDispatcher releaseTask = new TaskDispatcher(7, bridge, atomicBoolean);
                    new Thread(releaseTask, "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            case 7:
            {
                AppComponents bridge = (AppComponents) this.payload;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.extra;
                // The flag is read again under the components' monitor, so a flag cleared after
                // task 6 checked it skips the release. A null wake lock is skipped as well.
                synchronized(bridge) {
                    if(atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) bridge.secondary;
                        if(wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                    return;
                }
            }
            case 8:
            {
                AppComponents bridge = (AppComponents) this.payload;
                // Forwards the new size to the listener of the player component stored as the
                // secondary component.
                FrameDimensions videoSize = (FrameDimensions) this.extra;
                ((PlayerComponent) bridge.secondary).listener.onVideoSizeChanged(videoSize);
                return;
            }
            case 9:
            {
                PlayerHolder bridge = (PlayerHolder) this.payload;
                PlayerEvent event = (PlayerEvent) this.extra;
                PlayerCore core = bridge.core;
                // Delivers the event to the player's pending listeners through the shared dispatch
                // helper.
                AppComponents.dispatch(core.state.pendingListeners, event);
                return;
            }
            case 10:
            {
                PlayerHolder bridge = (PlayerHolder) this.payload;
                FrameDimensions videoSize = (FrameDimensions) this.extra;
                PlayerCore core = bridge.core;
                PlayerState state = core.state;
                // The size is stored before listeners get event 25, so a listener reading the
                // state sees the new size.
                state.videoSize = videoSize;
                state.listeners.sendEvent(25, new SizeChangeEvent(videoSize));
                return;
            }
            case 11:
            {
                PlayerHolder bridge = (PlayerHolder) this.payload;
                TrackFormat format = (TrackFormat) this.extra;
                PlayerCore core = bridge.core;
                PlayerState state = core.state;
                // The format is stored first, then event 1017 is sent, stamped with the current
                // event time.
                state.videoFormat = format;
                AnalyticsDispatcher analytics = state.analytics;
                analytics.send(analytics.currentEventStamp(), 1017, new AnalyticsEvent(26));
                return;
            }
            case 12:
                this.clearPendingSurface();
                return;
            case 13:
            {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.payload;
                JobParameters jobParameters = (JobParameters) this.extra;
                int d13 = JobInfoSchedulerService.X;
                // Reports the job as done with false, so the system is not asked to reschedule it.
                service.jobFinished(jobParameters, false);
                return;
            }
            case 14:
            {
                RecordingSession audio = (RecordingSession) this.payload;
                CountDownLatch latch = (CountDownLatch) this.extra;
                ChunkWriter encoder = null;
                AudioReader reader = null;
                try {
                    // Creates the encoder and its output format from the session config, then a
                    // reader for that format. Recording starts before the encoder, and onStarted
                    // runs only once both are running.
                    Pair pair = EncoderFactory.create(audio.config, audio);
                    // The encoder is handed to the cleanup as soon as it exists, so a reader or
                    // recording that fails to start still releases it.
                    encoder = (ChunkWriter) pair.getFirst();
                    MediaFormat format = (MediaFormat) pair.getSecond();
                    reader = new AudioReader(audio.config, format);
                    reader.record.startRecording();
                    encoder.start();
                    // The reader is published on the session before onStarted and the latch
                    // release, so code woken by the latch sees it.
                    audio.activeReader = reader;
                    audio.onStarted();
                    latch.countDown();
                    // Loops while the session reports active. With a pause target set and the
                    // paused flag on, a PAUSE event goes out and the thread blocks on the resume
                    // signal. Otherwise each chunk read is written, and empty chunks are skipped.
                    while(audio.isActive()) {
                        if(audio.pauseTarget != null && audio.paused.get()) {
                            audio.callbacks.eventHandler.emit(RecordEvent.PAUSE);
                            audio.resumeSignal.acquire();
                        } else {
                            byte[] data = reader.read();
                            if(data.length == 0) {
                                continue;
                            }
                            encoder.write(data);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including one during start-up, is reported through the session
                    // callbacks instead of being thrown.
                    audio.callbacks.onError(e);
                } finally {
                    // Counted down here as well, so a waiter is released even when start-up fails
                    // before the first countDown. The reader and encoder may still be null when
                    // release is called.
                    latch.countDown();
                    audio.activeReader = null;
                    audio.release(reader, encoder);
                }
                return;
            }
            case 15:
            {
                StreamHandler streamHandler = (StreamHandler) this.payload;
                Exception error = (Exception) this.extra;
                // With no event sink attached the error is dropped; otherwise it goes out with
                // code -1 and the exception's message.
                EventChannel.EventSink callbacks = streamHandler.eventSink;
                if(callbacks != null) {
                    callbacks.error("-1", error.getMessage(), error);
                }
                return;
            }
            case 16:
            {
                StreamHandler streamHandler = (StreamHandler) this.payload;
                byte[] bytes = (byte[]) this.extra;
                // The bytes are sent only while a sink is attached and are otherwise dropped.
                EventChannel.EventSink callbacks = streamHandler.eventSink;
                if(callbacks != null) {
                    callbacks.success(bytes);
                }
                return;
            }
            case 17:
            {
                ChannelConfig channelConfig = (ChannelConfig) this.payload;
                RecordEvent event = (RecordEvent) this.extra;
                // Sends the event's value, not the enum itself, to an attached sink.
                EventChannel.EventSink callbacks = channelConfig.eventSink;
                if(callbacks != null) {
                    callbacks.success(event.getValue());
                }
                return;
            }
            case 18:
            {
                ChannelConfig channelConfig = (ChannelConfig) this.payload;
                Exception err = (Exception) this.extra;
                // Same error path as task 15, but through the channel config's sink.
                EventChannel.EventSink callbacks = channelConfig.eventSink;
                if(callbacks != null) {
                    callbacks.error("-1", err.getMessage(), err);
                }
                return;
            }
            case 19:
            {
                ViewRunnable viewRunnable = (ViewRunnable) this.payload;
                CountDownLatch latch = (CountDownLatch) this.extra;
                // The latch is counted down in finally, so a thread waiting on it is released even
                // if the view runnable throws; the exception still propagates.
                try {
                    viewRunnable.run();
                } finally {
                    latch.countDown();
                }
                return;
            }
            case 20:
            {
                PlayerState player = (PlayerState) this.payload;
                PendingUpdate positionInfo = (PendingUpdate) this.extra;
                // Merges one pending update. The pending operation count drops by the operations
                // this update acknowledges, and any discontinuity it carries is remembered until
                // the count reaches zero.
                player.pendingOperations -= positionInfo.acknowledgedOperations;
                if(positionInfo.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = positionInfo.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                // The result is applied only when no operations remain. For example, with 3
                // pending and an update acknowledging 2, nothing is applied until a later update
                // acknowledges the last one.
                if(player.pendingOperations == 0) {
                    MediaTimeline newTimeline = ((PeriodInfo) positionInfo.info).timeline;
                    // This compares against the old playback info, which applyPlaybackInfo below
                    // has not yet replaced. Going from a non-empty to an empty timeline resets the
                    // masking index to -1 and the masking position to 0.
                    if(!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if(!newTimeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) newTimeline).children);
                        // The new timeline must have exactly one child per source holder, matched
                        // by index; a count mismatch fails the state check.
                        StateChecks.checkState(list.size() == player.sourceHolders.size());
                        for(int i = 0; i < list.size(); ++i) {
                            ((SourceHolder) player.sourceHolders.get(i)).timeline = (MediaTimeline) list.get(i);
                        }
                    }
                    boolean positionDiscontinuity = false;
                    // Keeps this value, and the window index keeps -1, when no discontinuity is
                    // reported.
                    long discontinuityPosition = -9223372036854775807L;
                    int windowIndex = -1;
                    if(player.hasPendingDiscontinuity) {
                        boolean bothEmpty = ((PeriodInfo)positionInfo.info).timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePosition = ((PeriodInfo)positionInfo.info).periodKey.equals(player.playbackInfo.periodKey) && ((PeriodInfo)positionInfo.info).requestedPosition == player.playbackInfo.currentPosition;
                        // A discontinuity is reported unless both timelines are empty, or the
                        // period key and the requested position both match the current ones.
                        if(!bothEmpty && !samePosition) {
                            positionDiscontinuity = true;
                        }
                        if(positionDiscontinuity) {
                            windowIndex = player.currentWindowIndex();
                            // For an empty timeline or a sub-period the requested position is used
                            // as is. Otherwise the period's offset is added; for example,
                            // requested 2000000 with offset 500000 gives 2500000.
                            if(newTimeline.isEmpty() || ((PeriodInfo)positionInfo.info).periodKey.isSubPeriod()) {
                                discontinuityPosition = ((PeriodInfo)positionInfo.info).requestedPosition;
                            }
                            else {
                                Object uid = ((PeriodInfo)positionInfo.info).periodKey.uid;
                                TimelinePeriod period = player.period;
                                long durationUs = ((PeriodInfo) positionInfo.info).requestedPosition;
                                newTimeline.getPeriod(uid, period);
                                discontinuityPosition = durationUs + period.offset;
                            }
                        }
                    }
                    // The pending flag is cleared before applying, while the stored reason is
                    // passed on unchanged.
                    player.hasPendingDiscontinuity = false;
                    player.applyPlaybackInfo(((PeriodInfo)positionInfo.info), 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPosition, windowIndex);
                }
                return;
            }
            case 21:
            {
                Task task = (Task) this.payload;
                Request request = (Request) this.extra;
                Objects.requireNonNull(task);
                // onAttach runs before the request is stored on the task, and onChanged only
                // after, so change handlers see the new request.
                request.onAttach.run();
                task.request = request;
                task.onChanged.run();
                return;
            }
            case 22:
            {
                this.detachRequest();
                return;
            }
            case 23:
            {
                ((ResultConsumer) this.payload).accept((Result) this.extra);
                return;
            }
            case 24:
            {
                TrackReporter reporter = (TrackReporter) this.payload;
                TrackChangeEvent event = (TrackChangeEvent) this.extra;
                // Tasks 24 to 28 each forward one media metrics record to the reporter's session
                // through the matching report method, with no checks or changes here.
                reporter.session.reportTrackChangeEvent(event);
                return;
            }
            case 25:
            {
                TrackReporter reporter = (TrackReporter) this.payload;
                NetworkEvent event = (NetworkEvent) this.extra;
                reporter.session.reportNetworkEvent(event);
                return;
            }
            case 26:
            {
                TrackReporter reporter = (TrackReporter) this.payload;
                PlaybackErrorEvent event = (PlaybackErrorEvent) this.extra;
                reporter.session.reportPlaybackErrorEvent(event);
                return;
            }
            case 27:
            {
                TrackReporter reporter = (TrackReporter) this.payload;
                PlaybackMetrics metric = (PlaybackMetrics) this.extra;
                reporter.session.reportPlaybackMetrics(metric);
                return;
            }
            case 28:
            {
                TrackReporter reporter = (TrackReporter) this.payload;
                PlaybackStateEvent event = (PlaybackStateEvent) this.extra;
                reporter.session.reportPlaybackStateEvent(event);
                return;
            }
            default:
            {
                // Any id not matched above, including values past 28, lands here. The stats lock
                // is taken and released, then event 1013 is sent, stamped with the period being
                // read.
                PlayerHolder bridge = (PlayerHolder) this.payload;
                DecoderStats stats = (DecoderStats) this.extra;
                synchronized(stats) {

                }
                PlayerCore core = bridge.core;
                AnalyticsDispatcher analytics = core.state.analytics;
                EventTime eventTime = analytics.eventStampFor((PeriodKey) analytics.periodTracker.readingPeriod);
                analytics.send(eventTime, 1013, new AnalyticsEvent(24));
                return;
            }
        }
    }

    /**
     * General constructor. The id picks the run() branch, and the two arguments, payload first and
     * extra second, must have the types that branch casts to, or run() fails with a
     * ClassCastException.
     */
    public TaskDispatcher(int id, Object obj1, Object obj2) {
        this.taskId = id;
        this.payload = obj1;
        this.extra = obj2;
    }
}
