// Stands in for CameraX's camera presence source (renamed): its tracker, list controller and lazy session.
package common;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PresenceState {
    public final Object stopped = new AtomicBoolean(false);
    // presence.PresenceTracker
    public final Object tracker;
    // app.util.CameraListController
    public final Object listController;
    // lazy.LazyValue of a session.SessionHandle
    public final Object lazySession;

    public PresenceState(Object tracker, Object listController, Object lazySession) {
        this.tracker = tracker;
        this.listController = listController;
        this.lazySession = lazySession;
    }
}
