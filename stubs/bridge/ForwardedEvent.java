// Stands in for a plugin event carrying a payload.
package bridge;

public final class ForwardedEvent {
    public final Object payload;

    public ForwardedEvent(Object payload) { this.payload = payload; }
}
