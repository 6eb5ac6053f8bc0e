/*
 * Runs CameraPresenceRefresher against a started CameraPresenceProvider whose callbacks run on the
 * caller's thread and whose retries go to a real scheduled executor, counting refreshes through
 * CameraListController.refreshAction. The refresher keeps the id list it was made with, and the
 * provider's current cameraIds decide whether it acts at all.
 */
package app.camera;

import static org.junit.Assert.*;

import app.util.CameraListController;
import camera.impl.CameraPresenceProvider;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.CameraIds;

@RunWith(RobolectricTestRunner.class)
public class CameraPresenceRefresherTest {
    @Test public void retriesOnlyWhileActiveAndIdsUnchanged() throws Exception {
        AtomicInteger refreshes = new AtomicInteger();
        CameraPresenceProvider p = new CameraPresenceProvider(Runnable::run, Executors.newSingleThreadScheduledExecutor());
        CameraListController controller = new CameraListController();
        controller.refreshAction = refreshes::incrementAndGet;
        p.startup(new common.CameraFactory(), new CameraRepository(), (c, r) -> false, controller);
        List<Object> ids = List.of(CameraIds.of("0", null, null));
        // The provider's ids now differ from the refresher's list, so the run below must neither
        // refresh nor leave a pendingRetry behind.
        p.cameraIds = List.of(CameraIds.of("1", null, null));
        new CameraPresenceRefresher(p, ids, 3, 1).run();
        assertEquals(0, refreshes.get());
        assertNull(p.pendingRetry);
        p.cameraIds = ids;
        p.retryDelayMs = 0;
        new CameraPresenceRefresher(p, ids, 3, 0).run();
        // Polls for up to 3 seconds (300 × 10 ms), then waits 100 ms more so that a fourth refresh
        // would still be caught; the count must stop at the 3 given to the constructor.
        for (int i = 0; i < 300 && refreshes.get() < 3; i++) Thread.sleep(10);
        Thread.sleep(100);
        assertEquals(3, refreshes.get());
    }
}
