// Stands in for datatransport's WorkInitializer: the store and the work scheduler it reschedules with.
package app.transport.runtime;

public class WorkInitializer {
    public final Object store;
    public final Object scheduler;

    public WorkInitializer(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
