// Stands in for datatransport's Uploader: holds the event store it uploads from.
package app.transport.uploader;

public class Uploader {
    public final Object eventStore;

    public Uploader(Object eventStore) {
        this.eventStore = eventStore;
    }
}
