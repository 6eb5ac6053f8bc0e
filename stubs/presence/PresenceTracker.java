// Stands in for CameraX's camera presence tracker: the cameras seen, reset on stop.
package presence;

import java.util.ArrayList;
import java.util.List;

public final class PresenceTracker {
    public final Object lock = new Object();
    public volatile boolean active = true;
    public Object current;
    public int count;
    public final List<Object> entries = new ArrayList<>();
}
