package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import androidx.room.TestRoomDb;
import androidx.room.n_2;
import androidx.room.q_2;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.play_billing.i3_2;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunnableKindsTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void liveDataDeliveryTakesThePendingValueOnce() {
        d0_2 liveData = new d0_2();
        liveData.observeForever(seen::add);
        liveData.f = "posted";
        new z_2(0, liveData).run();
        assertEquals(Collections.singletonList("posted"), seen);
        assertSame(d0_2.k, liveData.f);
    }

    @Test
    public void invalidationRefreshHandsChangedTableNamesToTheObserver() {
        TestRoomDb db = TestRoomDb.open(RuntimeEnvironment.getApplication());
        q_2 tracker = new q_2(db, "t", "u");
        tracker.internalInit(db.getOpenHelper().getWritableDatabase());
        tracker.addObserver(new n_2("t") {
            @Override public void a(Set<String> tables) { seen.add(tables); }
        });
        tracker.addObserver(new n_2("u") {
            @Override public void a(Set<String> tables) { seen.add("u:" + tables); }
        });
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO room_table_modification_log VALUES (0, 1)");
        z_2 refresh = new z_2(1, tracker);
        // Without a pending refresh nothing is read.
        refresh.run();
        assertTrue(seen.isEmpty());
        tracker.f.set(true);
        refresh.run();
        for (org.robolectric.shadows.ShadowLog.LogItem li : org.robolectric.shadows.ShadowLog.getLogs()) System.out.println("LOG " + li.tag + " " + li.msg + " " + li.throwable);
        System.out.println("DBG open=" + db.isOpenInternal() + " tx=" + db.inTransaction() + " c=" + tracker.c());
        assertEquals(Collections.singletonList(Collections.singleton("t")), seen);
        // The flags were reset, so a second refresh finds nothing.
        try (Cursor c = db.query("SELECT * FROM room_table_modification_log WHERE invalidated = 1", null)) {
            assertEquals(0, c.getCount());
        }
        tracker.f.set(true);
        refresh.run();
        assertEquals(1, seen.size());
        db.close();
    }

    @Test
    public void executorWorkerRunsQueuedTasksInOrderAndGoesIdle() {
        ArrayDeque<Runnable> submitted = new ArrayDeque<>();
        n0.h executor = new n0.h(submitted::add);
        executor.execute(() -> seen.add(1));
        executor.execute(() -> { throw new IllegalStateException("logged"); });
        executor.execute(() -> seen.add(3));
        assertEquals(1, submitted.size());
        submitted.poll().run();
        assertEquals(Arrays.asList(1, 3), seen);
        assertEquals(n0.g_2.IDLE, executor.c0);
        assertEquals(1L, executor.d0);
        // An Error leaves the worker IDLE before it propagates.
        executor.execute(() -> { throw new AssertionError("fatal"); });
        try {
            submitted.poll().run();
            fail();
        } catch (AssertionError expected) {
            assertEquals("fatal", expected.getMessage());
        }
        assertEquals(n0.g_2.IDLE, executor.c0);
    }

    @Test
    public void futureCancelAndTimeouts() throws Exception {
        y7.b_2 future = new y7.b_2();
        new z_2(6, future).run();
        assertTrue(future.isCancelled());

        q7.k_2 rpc = new q7.k_2();
        new z_2(9, rpc).run();
        try {
            rpc.response.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
            assertEquals("TIMEOUT", e.getCause().getMessage());
        }

        q7.o_2 holder = new q7.o_2((q7.d_2) () -> seen.add("timeout"));
        new z_2(10, holder).run();
        new z_2(10, new q7.o_2(null)).run();
        assertEquals(Collections.singletonList("timeout"), seen);

        x5.f0_2 pending = new x5.f0_2(new x5.f0_2.Reporter() {
            @Override public void u(int apiKind) { seen.add("u" + apiKind); }

            @Override public void t(i3_2 reason, x5.p0_2 result) { seen.add(reason); }
        });
        new z_2(99, pending).run();
        assertEquals(Arrays.asList("timeout", "u0", i3_2.EXECUTE_ASYNC_TIMEOUT), seen);
        assertSame(x5.p0_2.k, pending.result.get());
    }
}
