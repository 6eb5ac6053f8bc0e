package androidx.lifecycle;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import androidx.room.TestRoomDb;
import java.io.File;
import java.util.*;
import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LifecyclePiecesTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void liveDataDeliveryAndAdapterEquality() {
        PostingLiveData liveData = new PostingLiveData();
        Function1<Object, Unit> fn = v -> { seen.add(v); return Unit.INSTANCE; };
        liveData.observeForever(new d1_2(1, fn));
        liveData.observeForever(new d1_2(0, new androidx.fragment.app.r_2(fn)));
        liveData.observeForever(new d1_2(1, fn));
        liveData.pendingData = "posted";
        new z_2(0, liveData).run();
        assertSame(PostingLiveData.NOT_SET, liveData.pendingData);
        assertEquals(Arrays.asList("posted", "posted"), seen);
    }

    @Test
    public void invalidationRefreshHandsChangedTablesToTheObserver() {
        TestRoomDb db = TestRoomDb.open(RuntimeEnvironment.getApplication());
        androidx.room.q_2 tracker = new androidx.room.q_2(db, "t", "u");
        tracker.internalInit(db.getOpenHelper().getWritableDatabase());
        for (String table : new String[] {"t", "u"}) {
            tracker.addObserver(new androidx.room.n_2(table) {
                public void a(Set<String> tables) { seen.add(tables); }
            });
        }
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO room_table_modification_log VALUES (0, 1)");
        for (int i = 0; i < 2; i++) {
            tracker.f.set(true);
            new z_2(1, tracker).run();
        }
        assertEquals(Collections.singletonList(Collections.singleton("t")), seen);
    }

    @Test
    public void executorWorkerRunsTasksInOrderAndGoesIdleAfterAnError() {
        ArrayDeque<Runnable> submitted = new ArrayDeque<>();
        n0.h executor = new n0.h(submitted::add);
        executor.execute(() -> seen.add(1));
        executor.execute(() -> { throw new IllegalStateException(); });
        executor.execute(() -> seen.add(3));
        executor.execute(() -> { throw new AssertionError(); });
        assertEquals(1, submitted.size());
        try { submitted.poll().run(); fail(); } catch (AssertionError expected) { }
        assertEquals(Arrays.asList(1, 3), seen);
        assertEquals(n0.g_2.IDLE, executor.c0);
    }

    @Test
    public void cancelAndTimeouts() throws Exception {
        y7.b_2 future = new y7.b_2();
        new z_2(6, future).run();
        q7.k_2 rpc = new q7.k_2();
        new z_2(9, rpc).run();
        new z_2(10, new q7.o_2((q7.d_2) () -> seen.add("timeout"))).run();
        x5.f0_2 pending = new x5.f0_2(new x5.f0_2.Reporter() {
            public void u(int kind) { seen.add(kind); }
            public void t(com.google.android.gms.internal.play_billing.i3_2 reason, app.billing.BillingResult r) { seen.add(reason); }
        });
        new z_2(99, pending).run();
        assertTrue(future.isCancelled() && rpc.response.isCompletedExceptionally());
        assertEquals("[timeout, 0, EXECUTE_ASYNC_TIMEOUT]", seen.toString());
        assertSame(app.billing.BillingResults.k, pending.result.get());
    }

    @Test
    public void lazyKinds() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        e5.i_2 helper = new e5.i_2(context, "c.db", new androidx.sqlite.db.SupportSQLiteOpenHelper.Callback(1) {
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {}
            public void onUpgrade(androidx.sqlite.db.SupportSQLiteDatabase db, int o, int n) {}
        }, true, false);
        assertEquals(new File(context.getNoBackupFilesDir(), "c.db").getPath(), ((SQLiteOpenHelper) new w0_2(2, helper).invoke()).getDatabaseName());
        assertEquals(Collections.emptyList(), new w0_2(() -> { throw LifecyclePiecesTest.<RuntimeException>sneaky(new SSLPeerUnverifiedException("")); }).invoke());
        File prefs = new File("/data/a.preferences_pb");
        t1.a0_2.c.add(prefs.getAbsolutePath());
        new w0_2(4, prefs).invoke();
        assertTrue(t1.a0_2.c.isEmpty());
        assertEquals(prefs, new w0_2(8, new ba.c_2(() -> prefs)).invoke());
        assertNull(new w0_2(8, new ba.c_2(() -> new File("a.json"))).invoke());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T { throw (T) t; }

    @Test
    public void savedStateHandlesAreSavedAndRestoredThroughTheRegistry() {
        String key = "androidx.lifecycle.internal.SavedStateHandlesProvider";
        l1_2 owner = new l1_2();
        c5.e_2 registry = new c5.e_2(null);
        registry.b(key, new SavedStateHandlesProvider(registry, owner));
        s0_2 handle = new s0_2();
        handle.set("draft", "hi");
        v0_2.e(owner).d.put("chat", handle);
        v0_2.e(owner).d.put("empty", new s0_2());
        SavedStateHandlesProvider restored = new SavedStateHandlesProvider(new c5.e_2(registry.c()), new l1_2());
        restored.restoreState();
        assertEquals("hi", new s0_2(restored.bundle.getBundle("chat")).get("draft"));
        assertFalse(restored.bundle.containsKey("empty"));
    }
}
