// Stands in for WorkManager's ConstraintTracker (androidx.work is not served): hands its state to its listeners.
package androidx.work.impl.constraints.trackers;

import java.util.List;

public final class ConstraintTracker {
    public interface ConstraintListener {
        void onConstraintChanged(Object newValue);
    }

    public volatile Object currentState;

    public ConstraintTracker(Object initialState) { this.currentState = initialState; }

    public static void notifyListeners(List<?> listeners, ConstraintTracker tracker) {
        for (Object listener : listeners) {
            ((ConstraintListener) listener).onConstraintChanged(tracker.currentState);
        }
    }
}
