// Stands in for a Play services holder: lock guards the callback (a TimeoutCallback, or null).
package playservices;

public final class CallbackHolder {
    public final Object lock = new Object();
    public Object callback;

    public CallbackHolder(Object callback) { this.callback = callback; }
}
