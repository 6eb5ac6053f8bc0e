// Stands in for Firebase's events.EventHandler lambda (kind-merged): what a subscriber runs on an event.
package listeners;

public final class EventHandler {
    public final int kind;

    public EventHandler(int kind) { this.kind = kind; }
}
