// Stands in for media3's audio routing-change listener (renamed): listener, sink holder and handler.
package routing;

public class RequestBuilder {
    public Object listener;
    public Object sinkHolder;
    public Object handler;
}
