/*
 * Packs many small callbacks into one class. Each instance holds a kind code and a target object,
 * and each interface method casts target to the type its operation needs, switching on kind where
 * one method serves several operations. The work covers cue and SEI handling, sample-time math,
 * event-store upkeep, camera frame buffering and shutdown, player listener updates, view matching
 * and a gzip JSON POST. The only state is the two final fields, and a caller must pair kind with a
 * target of the matching type or the cast throws ClassCastException. attachCompleter with kind 4
 * creates a kind 13 instance whose default branch stores the deinit completer.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import app.camera.AeState;
import app.camera.AfState;
import app.camera.AwbState;
import app.camera.CameraInternal;
import app.camera.CameraRepository;
import app.camera.CaptureResult;
import camera.impl.ImageAvailableListener;
import camera.impl.ImageReaderProxy;
import camera.core.ImageProxy;
import app.camera.core.CameraImageInfo;
import app.camera.core.ImageProcessor;
import app.camera.core.CameraX;
import app.camera.core.RotationTracker;
import app.camera.core.UpdateHandler;
import app.camera.core.UpdateRequest;
import app.camera.info.CaptureResultImageInfo;
import app.camera.tasks.DelegatingAdapter;
import app.collect.ReadOnlyCollection;
import app.collect.ReadOnlyList;
import app.collect.ReadOnlyListBuilder;
import app.concurrent.CameraListCallback;
import app.concurrent.FutureResolver;
import app.encoders.EncodingException;
import app.encoders.json.JsonEncoderConfig;
import app.encoders.json.JsonObjectEncoder;
import app.futures.ListenableResult;
import app.futures.impl.ImmediateResults;
import app.handlers.CompletionCallback;
import app.media.analytics.EventTime;
import app.media.analytics.PlaybackStatsTracker;
import formats.PlaybackAttributes;
import holders.MultiRoleHolder;
import app.media.common.MediaMetadata;
import app.media.common.Metadata;
import app.media.common.PlayerError;
import app.media.common.PlayerListener;
import app.media.common.TrackGroup;
import app.media.container.SeiConsumer;
import app.media.cues.CueGroup;
import app.media.extractor.SeekTimeConverter;
import app.media.extractor.SeiParser;
import app.media.extractor.StreamMetadata;
import app.media.load.LoadDetails;
import app.media.player.DecoderCounters;
import app.media.player.PlayerCallbacks;
import app.media.selection.SelectionParameters;
import app.media.selection.TrackInfo;
import app.media.selection.TrackInfoFactory;
import app.media.source.LoadEventInfo;
import app.media.text.CueCollector;
import app.media.text.EncodedSample;
import app.media.text.TimedCues;
import app.media.text.encoding.CueSerializer;
import app.media.ts.SeiTrackReader;
import app.media.util.ByteReader;
import app.media.util.EventCallback;
import app.media.util.MediaUtil;
import app.media.util.Receiver;
import app.support.DirectExecutors;
import app.support.FutureAdapter;
import app.support.Logger;
import app.transport.backend.CctBackend;
import app.transport.backend.HttpResponse;
import app.transport.callbacks.ActionHandler;
import app.transport.cct.BatchedLogRequest;
import app.transport.cct.LogResponse;
import app.transport.context.EventContext;
import app.transport.persistence.EventStore;
import app.transport.runtime.WorkInitializer;
import app.transport.synchronization.CriticalSection;
import app.transport.uploader.Uploader;

import io.flutter.util.ViewUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlinx.coroutines.Job;

public final class TaskDispatcher implements FutureResolver, SupportSQLiteOpenHelper.Factory, UpdateHandler, ImageAvailableListener, ViewUtils.ViewVisitor, SeiConsumer, TrackInfoFactory, Receiver, CriticalSection, EventCallback, SeekTimeConverter {
    // Selects which wrapped operation this instance performs.
    public final int kind;
    /**
     * The object the chosen operation works on; its runtime type must fit kind, for example a
     * CueCollector for accept with kind 11 or an Uploader for execute with kind 15.
     */
    public final Object target;

    /**
     * Stores kind 27 and only options. invoke has no case 27, so its default branch reads target
     * as LoadDetails; the other arguments are not kept.
     */
    public TaskDispatcher(EventTime appComponents, LoadEventInfo session, LoadDetails options, IOException error, boolean flag) {
        this.kind = 27;
        this.target = options;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // target is passed on as the Context for the open helper.
        return ((WorkDatabase.Companion) null).createOpenHelper((Context) target, configuration);
    }

    /**
     * Kind 11 encodes each TimedCues into a sample and always stores it; any other kind just adds
     * the TimedCues to a ReadOnlyListBuilder target.
     */
    @Override
    public final void accept(Object item) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 11:
                CueCollector collector = (CueCollector) currentTarget;
                TimedCues timedCues = (TimedCues) item;
                long startTimeUs = timedCues.startTimeUs;
                ReadOnlyList cues = timedCues.cues;
                // The cue duration is encoded along with the cue list, while the start time is
                // carried on the sample itself.
                byte[] encoded = CueSerializer.encode(timedCues.durationUs, cues);
                EncodedSample sample = new EncodedSample(startTimeUs, encoded);
                collector.samples.add(sample);
                long outputFromTimeUs = collector.outputFromTimeUs;
                // -9223372036854775807L marks an unset time
                if (outputFromTimeUs == -9223372036854775807L || timedCues.endTimeUs >= outputFromTimeUs) {
                    // A sample is output when no start bound is set or the cue ends at or after
                    // it. With outputFromTimeUs 5000000, a cue ending at 4000000 is stored but not
                    // output, and one ending at 5000000 is output.
                    collector.output(sample);
                    return;
                }
                return;
            default:
                ((ReadOnlyListBuilder) currentTarget).add((TimedCues) item);
                return;
        }
    }

    @Override
    public final void consume(long presentationTimeUs, ByteReader buffer) {
        // target is an SeiTrackReader whose outputs receive what SeiParser extracts from the
        // buffer at this timestamp.
        SeiParser.consume(presentationTimeUs, buffer, ((SeiTrackReader) this.target).outputs);
    }

    @Override
    public final long toTargetTime(long timeUs) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // Turns microseconds into a sample index, then passes 0 and totalSamples - 1 as bounds to
        // constrainValue; at 44100 Hz, 2000000 us gives 88200 before that call.
        return MediaUtil.constrainValue((timeUs * metadata.sampleRate) / 1000000, 0, metadata.totalSamples - 1);
    }

    /**
     * Kind 15 clears dropped-event records and stamps the upload time; any other kind reschedules
     * every stored event context through the scheduler.
     */
    @Override
    public final Object execute() {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 15:
                EventStore store = (EventStore) ((Uploader) currentTarget).eventStore;
                SQLiteDatabase database = store.getDatabase();
                // Both statements share one transaction. setTransactionSuccessful comes before the
                // endTransaction in finally, so they commit together, and if either throws,
                // endTransaction rolls both back.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock is read once, while the SQL text is built, and that value is
                    // written into last_metrics_upload_ms.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            default:
                WorkInitializer workInitializer = (WorkInitializer) currentTarget;
                // Each context loaded from the store is scheduled with the arguments 1 and false;
                // an empty store schedules nothing.
                for (EventContext context : (Iterable<EventContext>) ((EventStore) workInitializer.store).loadContexts(new ActionHandler(12))) {
                    ((MultiRoleHolder) workInitializer.scheduler).schedule(context, 1, false);
                }
                return null;
        }
    }

    /**
     * Builds one TrackInfo per track in group, giving it index i2 and supports[i2]. supports needs
     * at least group.length entries, and an empty group yields an empty collection.
     */
    @Override
    public final ReadOnlyCollection createTrackInfos(int rendererIndex, TrackGroup group, int[] supports) {
        SelectionParameters parameters = (SelectionParameters) this.target;
        ReadOnlyListBuilder builder = ReadOnlyList.builder();
        for (int i2 = 0; i2 < group.length; i2++) {
            builder.add(new TrackInfo(rendererIndex, group, i2, parameters, supports[i2]));
        }
        return builder.build();
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy reader) {
        boolean isCaptureInfo;
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 6:
                ImageProcessor processor = (ImageProcessor) currentTarget;
                synchronized (processor.lock) {
                    // pendingCount is raised under processor.lock before process is called with
                    // the reader.
                    processor.pendingCount++;
                }
                processor.process(reader);
                return;
            default:
                ZslControlImpl collector = (ZslControlImpl) currentTarget;
                // A null reader throws NullPointerException here, before any image is acquired.
                reader.getClass();
                try {
                    ImageProxy image = reader.acquireLatestImage();
                    // A null image leaves the buffer untouched and closes nothing.
                    if (image != null) {
                        MultiRoleHolder ringBuffer = collector.buffer;
                        ringBuffer.getClass();
                        CameraImageInfo info = image.getImageInfo();
                        if (info instanceof CaptureResultImageInfo) {
                            isCaptureInfo = true;
                        } else {
                            isCaptureInfo = false;
                        }
                        // Only a CaptureResultImageInfo carries a capture result; for other image
                        // info, result stays null and the frame is closed below.
                        CaptureResult result = isCaptureInfo ? ((CaptureResultImageInfo) info).captureResult : null;
                        Object evicted = null;
                        // Only frames with settled focus, exposure and white balance are kept.
                        if (result != null && ((result.getAfState() == AfState.LOCKED_FOCUSED || result.getAfState() == AfState.PASSIVE_FOCUSED) && (result.getAeState() == AeState.CONVERGED && result.getAwbState() == AwbState.CONVERGED))) {
                            synchronized (ringBuffer.secondary) {
                                ArrayDeque arrayDeque = (ArrayDeque) ringBuffer.primary;
                                // With 3 or more entries queued, the result of pollOldest() is taken inside
                                // the lock. The new image then goes to the front.
                                if (arrayDeque.size() >= 3) {
                                    evicted = ringBuffer.pollOldest();
                                }
                                arrayDeque.addFirst(image);
                            }
                            // Closing happens after the lock is released, and only when tertiary is
                            // set and something was evicted.
                            if (ringBuffer.tertiary != null && evicted != null) {
                                ((ImageProxy) evicted).close();
                            }
                        } else {
                            ((ActionHandler) ringBuffer.tertiary).getClass();
                            // Frames that fail the settled-state test are closed at once instead
                            // of being buffered.
                            image.close();
                        }
                    }
                    return;
                } catch (IllegalStateException unused) {
                    // An IllegalStateException while acquiring is swallowed. It is logged under
                    // the "CXCP" tag only when error logging is on, and the method returns either
                    // way.
                    if (util.Logger.isErrorEnabled()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Passes the request straight to the wrapped UpdateHandler.
     */
    @Override
    public final void handle(UpdateRequest request) {
        ((UpdateHandler) this.target).handle(request);
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 17 to 22 hand the target to a PlayerListener; 25, 26 and all other kinds update a
        // PlaybackStatsTracker instead.
        switch (this.kind) {
            case 17:
                MediaMetadata metadata = (MediaMetadata) this.target;
                ((PlayerListener) obj).onMediaMetadataChanged(metadata);
                return;
            case 18:
                PlaybackAttributes attributes = (PlaybackAttributes) this.target;
                ((PlayerListener) obj).onAudioAttributesChanged(attributes);
                return;
            case 19:
                CueGroup cueGroup = (CueGroup) this.target;
                ((PlayerListener) obj).onCues(cueGroup);
                return;
            case 20:
                // Reads the player's mediaMetadata at the moment the listener is called, not when
                // this instance was built.
                PlayerCallbacks callbacks = (PlayerCallbacks) this.target;
                ((PlayerListener) obj).onMediaMetadataChanged(callbacks.player.mediaMetadata);
                return;
            case 21:
                Metadata metadata2 = (Metadata) this.target;
                ((PlayerListener) obj).onMetadata(metadata2);
                return;
            case 22:
                List list = (List) this.target;
                ((PlayerListener) obj).onCues(list);
                return;
            case 25:
                PlayerError playerError = (PlayerError) this.target;
                ((PlaybackStatsTracker) obj).lastError = playerError;
                return;
            case 26:
                DecoderCounters counters = (DecoderCounters) this.target;
                PlaybackStatsTracker tracker = (PlaybackStatsTracker) obj;
                // Counts from each call add onto the running totals rather than replacing them.
                tracker.totalDropped += counters.droppedCount;
                tracker.totalSkipped += counters.skippedCount;
                return;
            default:
                // Reached by every kind without a case, including 27 from the five-argument
                // constructor; only the load type is copied.
                LoadDetails details = (LoadDetails) this.target;
                PlaybackStatsTracker tracker2 = (PlaybackStatsTracker) obj;
                tracker2.getClass();
                tracker2.lastLoadType = details.type;
                return;
        }
    }

    /**
     * Registers cameraListCallback and returns a label string. Kind 0 completes it from a Job,
     * kind 4 shuts CameraX down, and other kinds store it as the repository's deinit completer.
     */
    @Override
    public final Object attachCompleter(CameraListCallback cameraListCallback) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 0:
                ((Job) currentTarget).invokeOnCompletion(new CompletionCallback(5, cameraListCallback));
                return "Job.asListenableFuture";
            case 4:
                CameraX cameraX = (CameraX) currentTarget;
                cameraX.controller.shutdown();
                // getValue is reached only when isInitialized reports true; the tracker's
                // listener, callbacks and rotation are then reset together under
                // rotationTracker.lock.
                if (cameraX.orientationTracker.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) cameraX.orientationTracker.getValue();
                    synchronized (rotationTracker.lock) {
                        rotationTracker.listener.disable();
                        rotationTracker.callbacks.clear();
                        rotationTracker.rotation = -1;
                    }
                }
                CameraRepository repository = cameraX.repository;
                ListenableResult deinitFuture;
                synchronized (repository.lock) {
                    // With no cameras held, an existing deinitFuture is reused or
                    // ImmediateResults.EMPTY is used, and nothing is released.
                    if (repository.cameras.isEmpty()) {
                        deinitFuture = repository.deinitFuture;
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateResults.EMPTY;
                        }
                    } else {
                        deinitFuture = repository.deinitFuture;
                        // deinitFuture is created once and stored, so a later shutdown that finds
                        // it set reuses it. Its kind 13 TaskDispatcher takes the default branch
                        // below, which saves the completer on the repository.
                        if (deinitFuture == null) {
                            deinitFuture = FutureAdapter.create(new TaskDispatcher(13, repository));
                            repository.deinitFuture = deinitFuture;
                        }
                        // Cameras are copied into releasingCameras before release starts on each,
                        // and the map is cleared afterwards, all under repository.lock.
                        repository.releasingCameras.addAll(repository.cameras.values());
                        for (CameraInternal camera : (Collection<CameraInternal>) repository.cameras.values()) {
                            // Each release listener runs on a direct executor and is given the
                            // repository and that camera.
                            camera.release().addListener(new app.camera.TaskDispatcher(1, repository, camera), DirectExecutors.direct());
                        }
                        repository.cameras.clear();
                    }
                }
                // cameraListCallback is resolved on cameraX.executor once every camera has
                // finished deinit.
                deinitFuture.addListener(new androidx.room.TwoOperandTask(12, cameraX, cameraListCallback), cameraX.executor);
                return "CameraX shutdownInternal";
            default:
                CameraRepository repository2 = (CameraRepository) currentTarget;
                synchronized (repository2.lock) {
                    repository2.deinitCompleter = cameraListCallback;
                }
                return "CameraRepository-deinit";
        }
    }

    @Override
    public final boolean run(View view) {
        // True when view is an instance of any class in the target array.
        return ViewUtils.isInstanceOfAny((Class[]) this.target, view);
    }

    /**
     * Sends request.secondary as gzip-compressed JSON to the URL in request.primary, adding
     * request.tertiary as the API key header when non-null. Connection failures map to 500 and
     * encoding or write failures to 400. A 200 reply yields nextRequestWaitMillis from the body, a
     * 301, 302 or 307 yields the Location URL, and any other code comes back with a null URL and a
     * wait of 0.
     */
    public final HttpResponse postRequest(MultiRoleHolder request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        URL url = (URL) request.primary;
        String tag = Logger.getTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms while the read timeout comes from the backend;
        // automatic redirects are off, so a redirect status reaches the checks below.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.tertiary;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            // The nested try blocks close the gzip stream and then the raw output stream, also on
            // failure, keeping any close error as a suppressed exception.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    BatchedLogRequest batch = (BatchedLogRequest) request.secondary;
                    DelegatingAdapter delegatingAdapter = backend.dataEncoder;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    JsonEncoderConfig config = (JsonEncoderConfig) delegatingAdapter.delegate;
                    JsonObjectEncoder encoder = new JsonObjectEncoder(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    encoder.encode(batch);
                    // finish and flush push the buffered JSON through the gzip stream before that
                    // stream is closed, since closing it does not flush the BufferedWriter on top.
                    encoder.finish();
                    encoder.jsonWriter.flush();
                } catch (Throwable th5) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                    throw th5;
                }
                gZIPOutputStream.close();
            } catch (Throwable th7) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th8) {
                        th7.addSuppressed(th8);
                    }
                }
                throw th7;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are caught before the broader IOException,
            // so failing to reach the host gives 500 while other write-stage IOExceptions give
            // 400.
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, (URL) null, 0);
        } catch (EncodingException | IOException e2) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new HttpResponse(400, (URL) null, 0);
        }
        // Reading the status code is outside the try, so an IOException here propagates to the
        // caller.
        int responseCode = httpURLConnection.getResponseCode();
        Integer statusCode = Integer.valueOf(responseCode);
        String statusTag = Logger.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", new Object[]{statusCode}));
        }
        Logger.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logger.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Redirect codes skip body reading and go to the Location handling at the end.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResponse(responseCode, (URL) null, 0);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            HttpResponse response;
            try {
                // The body is unzipped only when the reply's Content-Encoding header is exactly
                // "gzip"; otherwise the raw stream is parsed.
                InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    response = new HttpResponse(responseCode, (URL) null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMillis);
                } catch (Throwable th) {
                    if (gZIPInputStream != null) {
                        try {
                            gZIPInputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
            } catch (Throwable th3) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        // The redirect target from Location is returned with a wait of 0.
        String headerField = httpURLConnection.getHeaderField("Location");
        return new HttpResponse(responseCode, new URL(headerField), 0);
    }

    /**
     * Used for most kinds, for example kind 13 with a CameraRepository from attachCompleter.
     */
    public TaskDispatcher(int kind2, Object target2) {
        this.kind = kind2;
        this.target = target2;
    }

    /**
     * eventTime is not stored; only kind and target are kept.
     */
    public TaskDispatcher(EventTime eventTime, Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }
}
