// Stands in for datatransport's WorkInitializer (renamed): the store and the work scheduler it reschedules with.
package app.transport.runtime;

public class RequestBuilder {
    public final Object store;
    public final Object scheduler;

    public RequestBuilder(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
