// Stands in for CameraX's camera presence source: its tracker, list controller and lazy session.
package common;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PresenceState {
    public final Object stopped = new AtomicBoolean(false);
    public final Object tracker;
    public final Object listController;
    public final Object lazySession;

    public PresenceState(Object tracker, Object listController, Object lazySession) {
        this.tracker = tracker;
        this.listController = listController;
        this.lazySession = lazySession;
    }
}
