// Stands in for CameraX's camera-id flow collector: the collect job and whether it runs.
package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraListController {
    public final Object collecting = new AtomicBoolean(false);
    public Object collectJob;
    public volatile Runnable refreshAction;

    public void refresh() {
        Runnable action = refreshAction;
        if (action != null) action.run();
    }
}
