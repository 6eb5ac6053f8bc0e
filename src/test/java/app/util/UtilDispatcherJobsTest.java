package app.util;

import static org.junit.Assert.*;

import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.j1_2;
import org.robolectric.RuntimeEnvironment;

import app.camera.AeState;
import app.camera.AfState;
import app.camera.AwbState;
import app.camera.CaptureResult;
import app.camera.core.CameraImage;
import app.camera.core.CameraImageInfo;
import app.camera.info.CaptureResultImageInfo;
import app.collect.ReadOnlyList;
import app.media.extractor.StreamMetadata;
import app.media.text.CueCollector;
import app.media.text.EncodedSample;
import app.media.text.TimedCues;
import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperConfiguration;
import app.transport.callbacks.ActionHandler;
import app.transport.persistence.EventStore;
import app.transport.runtime.RequestBuilder;
import app.transport.uploader.Uploader;
import clocks.WallTimeSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilDispatcherJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void workManagerOpenHelperKeepsDatabaseOutOfBackups() {
        List<String> created = new ArrayList<>();
        OpenHelperConfiguration config = new OpenHelperConfiguration(context, "androidx.work.workdb", new OpenHelperConfiguration.Callback(1) {
            @Override public void onCreate(SQLiteDatabase db) { created.add(db.getPath()); }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        }, false, false);
        OpenHelper helper = new TaskDispatcher(0, context).create(config);
        helper.getWritableDatabase();
        assertEquals(new File(context.getNoBackupFilesDir(), "androidx.work.workdb").getPath(), created.get(0));
        helper.close();
    }

    @Test
    public void flacSeekTargetIsSampleIndexClamped() {
        TaskDispatcher converter = new TaskDispatcher(0, new StreamMetadata(44100, 100000));
        assertEquals(22050, converter.toTargetTime(500000));
        assertEquals(99999, converter.toTargetTime(10_000_000));
        assertEquals(0, converter.toTargetTime(-5));
    }

    @Test
    public void cuesAreEncodedKeptAndEmittedFromOutputTime() throws Exception {
        List<EncodedSample> emitted = new ArrayList<>();
        CueCollector collector = new CueCollector(emitted::add);
        collector.outputFromTimeUs = 2_000_000;
        TaskDispatcher dispatcher = new TaskDispatcher(11, collector);
        dispatcher.accept(new TimedCues(ReadOnlyList.copyOf(Arrays.asList("early")), 0, 1_000_000));
        dispatcher.accept(new TimedCues(ReadOnlyList.copyOf(Arrays.asList("hello", "world")), 1_500_000, 700_000));
        assertEquals(2, collector.samples.size());
        assertEquals(1, emitted.size());
        EncodedSample sample = emitted.get(0);
        assertEquals(1_500_000, sample.timeUs);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(sample.data));
        assertEquals(700_000, in.readLong());
        assertEquals(2, in.readInt());
        assertEquals("hello", in.readUTF());
        assertEquals("world", in.readUTF());
    }

    static final class Frame implements CameraImage {
        final CameraImageInfo info;
        boolean closed;

        Frame(AfState af, AeState ae) {
            info = new CaptureResultImageInfo(new CaptureResult(af, ae, AwbState.CONVERGED, 0));
        }

        @Override public CameraImageInfo getImageInfo() { return info; }
        @Override public void close() { closed = true; }
    }

    @Test
    public void settled3aCollectorKeepsNewestThreeFrames() {
        ArrayDeque<Object> deque = new ArrayDeque<>();
        TaskDispatcher dispatcher = new TaskDispatcher(7, new FocusedImageCollector(new j1_2(deque, new Object(), new ActionHandler(0))));
        List<Frame> frames = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Frame frame = new Frame(i % 2 == 0 ? AfState.LOCKED_FOCUSED : AfState.PASSIVE_FOCUSED, AeState.CONVERGED);
            frames.add(frame);
            dispatcher.onImageAvailable(() -> frame);
        }
        Frame searching = new Frame(AfState.LOCKED_FOCUSED, AeState.SEARCHING);
        dispatcher.onImageAvailable(() -> searching);
        dispatcher.onImageAvailable(() -> null);
        dispatcher.onImageAvailable(() -> { throw new IllegalStateException("max images"); });
        assertEquals(Arrays.asList(frames.get(4), frames.get(3), frames.get(2)), new ArrayList<>(deque));
        assertTrue(frames.get(0).closed && frames.get(1).closed && searching.closed);
        assertFalse(frames.get(2).closed);
    }

    private EventStore storeWithContexts() {
        SQLiteOpenHelper schema = new SQLiteOpenHelper(context, null, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT)");
                db.execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES ('cct', 0), ('cct', 1), ('cct', 1)");
                db.execSQL("INSERT INTO log_event_dropped VALUES ('src', 1, 3)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        return new EventStore(new WallTimeSource(0), schema);
    }

    @Test
    public void schedulerSchedulesEachStoredContextOnce() {
        EventStore store = storeWithContexts();
        new TaskDispatcher(3, new RequestBuilder(store, new j1_2(context))).execute();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(2, scheduler.getAllPendingJobs().size());
        assertEquals(1, scheduler.getAllPendingJobs().get(0).getExtras().getInt("attemptNumber"));
    }

    @Test
    public void metricsResetDropsCountsAndStampsUploadTime() {
        EventStore store = storeWithContexts();
        long before = System.currentTimeMillis();
        new TaskDispatcher(15, new Uploader(store)).execute();
        SQLiteDatabase db = store.getDatabase();
        try (Cursor dropped = db.rawQuery("SELECT * FROM log_event_dropped", null);
             Cursor state = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null)) {
            assertEquals(0, dropped.getCount());
            assertTrue(state.moveToFirst());
            assertTrue(state.getLong(0) >= before);
        }
    }
}
