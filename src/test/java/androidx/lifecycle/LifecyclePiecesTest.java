/*
 * Exercises single cases of LibraryRunnables and LibraryLambdas, each picked by the int passed
 * first, against real or hand-built collaborators under Robolectric, and also the saved-state
 * handle round trip. Every test appends what its callbacks receive to the shared seen list and
 * then compares that list, so the order of the appends is part of what is checked. JUnit builds a
 * new instance for each test, so seen starts empty every time.
 */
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
        // Three observers are added but only two deliveries are expected. If the second adapter
        // equalled the first, the third would too and only one delivery would happen. So the
        // forwarding adapter counts as distinct, and the third, which repeats the first's case and
        // function, is not added again.
        liveData.observeForever(new ObserverFunctionAdapter(1, fn));
        liveData.observeForever(new ObserverFunctionAdapter(0, new androidx.fragment.app.ForwardingFunction(fn)));
        liveData.observeForever(new ObserverFunctionAdapter(1, fn));
        liveData.pendingData = "posted";
        // Case 0 takes pendingData, resets it to NOT_SET and hands the value to every observer.
        new LibraryRunnables(0, liveData).run();
        assertSame(PostingLiveData.NOT_SET, liveData.pendingData);
        assertEquals(Arrays.asList("posted", "posted"), seen);
    }

    @Test
    public void invalidationRefreshHandsChangedTablesToTheObserver() {
        TestRoomDb db = TestRoomDb.open(RuntimeEnvironment.getApplication());
        androidx.room.TableInvalidationTracker tracker = new androidx.room.TableInvalidationTracker(db, "t", "u");
        tracker.internalInit(db.getOpenHelper().getWritableDatabase());
        for (String table : new String[] {"t", "u"}) {
            tracker.addObserver(new androidx.room.InvalidationTracker.Observer(table) {
                public void onInvalidated(Set<String> tables) { seen.add(tables); }
            });
        }
        // This row marks the first watched table, t, as changed; u gets no row, so its observer
        // must stay silent.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO room_table_modification_log VALUES (0, 1)");
        for (int i = 0; i < 2; i++) {
            // pendingRefresh is set before each pass so that both passes try a refresh; the second
            // finds nothing new in the log, which is why a single {t} is expected.
            tracker.pendingRefresh.set(true);
            new LibraryRunnables(1, tracker).run();
        }
        assertEquals(Collections.singletonList(Collections.singleton("t")), seen);
    }

    @Test
    public void executorWorkerRunsTasksInOrderAndGoesIdleAfterAnError() {
        ArrayDeque<Runnable> submitted = new ArrayDeque<>();
        executors.SequentialExecutor executor = new executors.SequentialExecutor(submitted::add);
        // Only the first execute hands a worker to submitted; the rest queue behind it, so one run
        // drains all four tasks.
        executor.execute(() -> seen.add(1));
        executor.execute(() -> { throw new IllegalStateException(); });
        executor.execute(() -> seen.add(3));
        executor.execute(() -> { throw new AssertionError(); });
        assertEquals(1, submitted.size());
        // The IllegalStateException from task 2 does not stop task 3, and the AssertionError from
        // task 4 escapes the worker yet leaves it IDLE.
        try { submitted.poll().run(); fail(); } catch (AssertionError expected) { }
        assertEquals(Arrays.asList(1, 3), seen);
        assertEquals(executors.WorkerRunningState.IDLE, executor.workerRunningState);
    }

    @Test
    public void cancelAndTimeouts() throws Exception {
        playservices.TaskFuture future = new playservices.TaskFuture();
        // Cases 6, 9 and 10 cancel the future, fail the rpc's response and fire the timeout
        // callback, as the assertions below check.
        new LibraryRunnables(6, future).run();
        playservices.PendingRpc rpc = new playservices.PendingRpc();
        new LibraryRunnables(9, rpc).run();
        new LibraryRunnables(10, new playservices.CallbackHolder((playservices.TimeoutCallback) () -> seen.add("timeout"))).run();
        x5.f0_2 pending = new x5.f0_2(new x5.f0_2.Reporter() {
            public void u(int kind) { seen.add(kind); }
            public void t(com.google.android.gms.internal.play_billing.i3_2 reason, app.billing.BillingResult r) { seen.add(reason); }
        });
        // Case 99 reports kind 0 through u before the reason through t, then completes result with
        // BillingResults.k.
        new LibraryRunnables(99, pending).run();
        assertTrue(future.isCancelled() && rpc.response.isCompletedExceptionally());
        assertEquals("[timeout, 0, EXECUTE_ASYNC_TIMEOUT]", seen.toString());
        assertSame(app.billing.BillingResults.k, pending.result.get());
    }

    @Test
    public void lazyKinds() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The fourth argument is the one TestRoomDb's factory fills from useNoBackupDirectory,
        // which is why case 2 yields a helper whose name is the full path under
        // getNoBackupFilesDir.
        sqlite.FrameworkOpenHelper helper = new sqlite.FrameworkOpenHelper(context, "c.db", new androidx.sqlite.db.SupportSQLiteOpenHelper.Callback(1) {
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {}
            public void onUpgrade(androidx.sqlite.db.SupportSQLiteDatabase db, int o, int n) {}
        }, true, false);
        assertEquals(new File(context.getNoBackupFilesDir(), "c.db").getPath(), ((SQLiteOpenHelper) new LibraryLambdas(2, helper).invoke()).getDatabaseName());
        // The supplier throws a checked SSLPeerUnverifiedException, and this case turns that
        // failure into an empty list instead of passing it on.
        assertEquals(Collections.emptyList(), new LibraryLambdas(() -> { throw LifecyclePiecesTest.<RuntimeException>sneaky(new SSLPeerUnverifiedException("")); }).invoke());
        File prefs = new File("/data/a.preferences_pb");
        storage.ActiveFiles.paths.add(prefs.getAbsolutePath());
        // Case 4 drops this file's absolute path from ActiveFiles.paths.
        new LibraryLambdas(4, prefs).invoke();
        assertTrue(storage.ActiveFiles.paths.isEmpty());
        assertEquals(prefs, new LibraryLambdas(8, new preferences.FileProducer(() -> prefs)).invoke());
        // Case 8 returns the produced file for a.preferences_pb but null for a.json.
        assertNull(new LibraryLambdas(8, new preferences.FileProducer(() -> new File("a.json"))).invoke());
    }

    /**
     * Declaring throws T lets a lambda throw a checked exception it cannot declare; the cast is
     * erased, so the original exception is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T { throw (T) t; }

    @Test
    public void savedStateHandlesAreSavedAndRestoredThroughTheRegistry() {
        String key = "androidx.lifecycle.internal.SavedStateHandlesProvider";
        ViewModelStoreOwner owner = new ViewModelStoreOwner();
        savedstate.SavedStateRegistry registry = new savedstate.SavedStateRegistry(null);
        registry.registerSavedStateProvider(key, new SavedStateHandlesProvider(registry, owner));
        SavedStateHandle handle = new SavedStateHandle();
        handle.set("draft", "hi");
        SavedStateHandleSupport.savedStateHandlesVM(owner).handles.put("chat", handle);
        SavedStateHandleSupport.savedStateHandlesVM(owner).handles.put("empty", new SavedStateHandle());
        // A second provider, over a registry built from the saved state, reads back what the first
        // one wrote. This works only because the first was registered before saveState, and the
        // handle with no values leaves no entry.
        SavedStateHandlesProvider restored = new SavedStateHandlesProvider(new savedstate.SavedStateRegistry(registry.saveState()), new ViewModelStoreOwner());
        restored.restoreState();
        assertEquals("hi", new SavedStateHandle(restored.bundle.getBundle("chat")).get("draft"));
        assertFalse(restored.bundle.containsKey("empty"));
    }
}
