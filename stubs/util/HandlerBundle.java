// Stands in for a pair of a callback and the executor it is called on.
package util;

public final class HandlerBundle {
    public Object handler;
    public Object callback;

    public HandlerBundle() {}

    public HandlerBundle(Object handler, Object callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
