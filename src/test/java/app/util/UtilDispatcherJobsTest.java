/*
 * Drives several TaskDispatcher cases, each chosen by its int selector and wrapping a different
 * target. The cases cover an open helper that stores its database under the no-backup directory,
 * FLAC seek targets, cue encoding, a zero-shutter-lag image queue that keeps only frames with
 * settled 3A, and job scheduling for each stored transport context. Frame and reader() are small
 * fakes that feed camera frames to the dispatcher's onImageAvailable.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.camera.*;
import app.camera.core.*;
import app.camera.info.*;
import app.collect.ReadOnlyList;
import app.media.extractor.StreamMetadata;
import app.media.text.*;
import app.transport.callbacks.ActionHandler;
import app.transport.persistence.EventStore;
import app.transport.runtime.WorkInitializer;
import clocks.WallTimeSource;
import holders.MultiRoleHolder;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilDispatcherJobsTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void workOpenHelper() {
        String path = new TaskDispatcher(0, context).create(new SupportSQLiteOpenHelper.Configuration(context, "workdb", new SupportSQLiteOpenHelper.Callback(1) {
            public void onCreate(SupportSQLiteDatabase db) {}
            public void onUpgrade(SupportSQLiteDatabase db, int o, int n) {}
        }, false, false)).getWritableDatabase().getPath();
        // The database path must be inside getNoBackupFilesDir(), not in the default databases
        // directory.
        assertEquals(new File(context.getNoBackupFilesDir(), "workdb").getPath(), path);
    }

    @Test
    public void flacSeekTarget() {
        TaskDispatcher c = new TaskDispatcher(0, new StreamMetadata(44100, 100000));
        // At 44100 Hz, 500,000 µs becomes sample 22050. A time past the end is clamped to the last
        // sample, 99,999 of 100,000, and a negative time is clamped to 0.
        assertArrayEquals(new long[] {22050, 99999, 0}, new long[] {c.toTargetTime(500000), c.toTargetTime(10_000_000), c.toTargetTime(-5)});
    }

    @Test
    public void cuesEncoded() throws Exception {
        List<EncodedSample> emitted = new ArrayList<>();
        CueCollector collector = new CueCollector(emitted::add);
        collector.outputFromTimeUs = 2_000_000;
        TaskDispatcher d = new TaskDispatcher(11, collector);
        // This cue ends at 1,000,000 µs, before outputFromTimeUs, so it is stored but not emitted.
        d.accept(new TimedCues(ReadOnlyList.copyOf(List.of("early")), 0, 1_000_000));
        // This cue runs from 1,500,000 to 2,200,000 µs, past outputFromTimeUs, so it is the only
        // one emitted.
        d.accept(new TimedCues(ReadOnlyList.copyOf(List.of("hi", "yo")), 1_500_000, 700_000));
        assertEquals(2, collector.samples.size());
        assertEquals(1, emitted.size());
        // The emitted data begins with the duration as a long, followed by the number of cue
        // strings as an int.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(emitted.get(0).data));
        assertEquals(700_000, in.readLong());
        assertEquals(2, in.readInt());
    }

    static final class Frame implements camera.core.ImageProxy {
        final AeState ae;
        boolean closed;
        Frame(AeState ae) { this.ae = ae; }
        /**
         * AF and AWB are always settled here, so only the given AE state decides whether the frame
         * counts as settled.
         */
        public CameraImageInfo getImageInfo() { return new CaptureResultImageInfo(new CaptureResult(AfState.PASSIVE_FOCUSED, ae, AwbState.CONVERGED)); }
        public void close() { closed = true; }
        public int getWidth() { return 0; }
        public int getHeight() { return 0; }
    }

    static camera.impl.ImageReaderProxy reader(java.util.function.Supplier<Object> next) {
        // Every interface method returns next.get(), so any acquire call yields the given frame,
        // and a throwing supplier makes every call throw.
        return (camera.impl.ImageReaderProxy) java.lang.reflect.Proxy.newProxyInstance(Frame.class.getClassLoader(), new Class<?>[]{camera.impl.ImageReaderProxy.class}, (o, m, a) -> next.get());
    }

    @Test
    public void settled3aKeepsThree() {
        ArrayDeque<Object> deque = new ArrayDeque<>();
        // The deque given to ZslControlImpl is where the kept frames end up, so the test can
        // inspect it directly.
        TaskDispatcher d = new TaskDispatcher(7, new ZslControlImpl(new MultiRoleHolder(deque, new Object(), new ActionHandler(0))));
        List<Frame> frames = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Frames 0 to 4 have converged AE, and frame 5 is still searching.
            Frame f = new Frame(i == 5 ? AeState.SEARCHING : AeState.CONVERGED);
            frames.add(f);
            d.onImageAvailable(reader(() -> f));
        }
        // A reader whose every call throws must not propagate the exception out of
        // onImageAvailable.
        d.onImageAvailable(reader(() -> { throw new IllegalStateException(); }));
        // The newest frame comes first, and only three are kept, so frames 0 and 1 are evicted.
        // Frame 5 is refused because its AE has not settled.
        assertEquals(List.of(frames.get(4), frames.get(3), frames.get(2)), new ArrayList<>(deque));
        // Every evicted or refused frame must be closed, so none of them is leaked.
        assertTrue(frames.get(0).closed && frames.get(1).closed && frames.get(5).closed);
    }

    @Test
    public void schedulerPerContext() {
        // A null name makes this an in-memory database, which is created fresh for each test.
        SQLiteOpenHelper schema = new SQLiteOpenHelper(context, null, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER, extras TEXT)");
                // Two rows are identical, so the table has only two distinct contexts: cct at
                // priority 0 and cct at priority 1.
                db.execSQL("INSERT INTO transport_contexts VALUES ('cct', 0, null), ('cct', 1, null), ('cct', 1, null)");
            }
            public void onUpgrade(SQLiteDatabase db, int o, int n) {}
        };
        new TaskDispatcher(3, new WorkInitializer(new EventStore(new WallTimeSource(0), schema), new MultiRoleHolder(context))).execute();
        // The duplicate row must not add a third job, so exactly one job is scheduled per distinct
        // context.
        assertEquals(2, ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
    }
}
