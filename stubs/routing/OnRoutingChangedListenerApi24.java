// Stands in for media3's DefaultAudioSink.OnRoutingChangedListenerApi24: listener, sink holder and handler.
package routing;

public class OnRoutingChangedListenerApi24 {
    public Object listener;
    public Object sinkHolder;
    public Object handler;
}
