package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.util.CameraListController;
import camera.impl.CameraPresenceProvider;
import common.CameraFactory;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.CameraIds;

@RunWith(RobolectricTestRunner.class)
public class CameraPresenceRefresherTest {
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final AtomicInteger refreshes = new AtomicInteger();
    private final List<Object> ids = Arrays.asList(CameraIds.of("0", null, null));
    private CameraPresenceProvider provider;

    @Before public void setUp() {
        provider = new CameraPresenceProvider(Runnable::run, scheduler);
        CameraListController controller = new CameraListController();
        controller.refreshAction = refreshes::incrementAndGet;
        provider.startup(new CameraFactory(), new CameraRepository(), (cams, removed) -> false, controller);
        provider.cameraIds = ids;
    }

    @After public void tearDown() {
        scheduler.shutdownNow();
    }

    @Test public void retriesUntilAttemptsRunOut() throws Exception {
        provider.retryDelayMs = 0;
        new CameraPresenceRefresher(provider, ids, 3, 0).run();
        long end = System.currentTimeMillis() + 3000;
        while (refreshes.get() < 3 && System.currentTimeMillis() < end) Thread.sleep(10);
        Thread.sleep(100);
        assertEquals(3, refreshes.get());
    }

    @Test public void stopsWhenIdsChanged() {
        provider.cameraIds = Arrays.asList(CameraIds.of("1", null, null));
        new CameraPresenceRefresher(provider, ids, 3, 1).run();
        assertEquals(0, refreshes.get());
        assertNull(provider.pendingRetry);
    }

    @Test public void stopsWhenProviderStopped() {
        provider.shutdown();
        new CameraPresenceRefresher(provider, ids, 3, 1).run();
        assertEquals(0, refreshes.get());
        assertNull(provider.pendingRetry);
    }

    @Test public void refreshSchedulesNextRound() {
        new CameraPresenceRefresher(provider, ids, 2, 1).run();
        assertEquals(1, refreshes.get());
        assertNotNull(provider.pendingRetry);
    }
}
