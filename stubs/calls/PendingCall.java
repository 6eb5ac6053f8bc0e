// Stands in for Play services' call wrapper: the holder its result goes to.
package calls;

public final class PendingCall {
    public final Object holder;

    public PendingCall(Object holder) { this.holder = holder; }
}
