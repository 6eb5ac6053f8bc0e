// Stands in for androidx.activity's ComponentActivity: a host whose lifecycle takes observer adapters.
package activity;

import java.util.ArrayList;
import java.util.List;

public class ComponentHost {
    public static final class HostLifecycle {
        public final List<ObserverAdapter> observers = new ArrayList<>();

        /**
         * Only stores it; LifecycleRegistry also replays current state.
         */
        public void addObserver(ObserverAdapter adapter) { observers.add(adapter); }
    }

    private final HostLifecycle lifecycle = new HostLifecycle();

    public HostLifecycle getLifecycle() { return lifecycle; }
}
