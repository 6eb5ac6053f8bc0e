/*
 * Runs one step of a repeating camera-list refresh. Id 0 only posts a copy with id 1 onto the
 * provider's executor. Any other id refreshes the provider's controller, when present, and asks
 * the provider to schedule the next step with one fewer attempt.
 */
package app.camera;

import java.util.List;

import util.Logger;
import camera.impl.CameraPresenceProvider;
import app.util.CameraListController;

/** Schedules or runs a camera list refresh for a {@link CameraPresenceProvider} while the ids stay current. */
public final class CameraPresenceRefresher implements Runnable {

    public final int taskId;
    public final CameraPresenceProvider cameraSource;
    public final Object cameraIds;
    public final int attemptsLeft;

    public CameraPresenceRefresher(CameraPresenceProvider source, List ids, int remaining, int taskId) {
        this.taskId = taskId;
        this.cameraSource = source;
        this.cameraIds = ids;
        this.attemptsLeft = remaining;
    }

    @Override public void run() {
        switch (this.taskId) {
            case 0:
            {
                CameraPresenceProvider cps = cameraSource;
                Object ids = cameraIds;
                int remaining = this.attemptsLeft;
                cps.executor.execute(new CameraPresenceRefresher(cps, (List)ids, remaining, 1));
                return;
            }
            default:
            {
                CameraPresenceProvider cps = cameraSource;
                Object ids = cameraIds;
                int remaining = this.attemptsLeft;
                // The chain continues only while the provider is started and its id list still
                // equals the captured one; otherwise this step ends it without refreshing or
                // rescheduling.
                if(cps.started.get() && cps.cameraIds.equals(ids)) {
                    Logger.debug("CameraPresencePrvdr", "Triggering refresh. Attempts left: " + remaining);
                    CameraListController controller = cps.controller;
                    if(controller != null) {
                        controller.refresh();
                    }
                    // Each step passes one fewer attempt; for example, 3 here schedules the next
                    // step with 2.
                    cps.scheduleRefresh(remaining - 1, (List)ids);
                }
                return;
            }
        }
    }
}
