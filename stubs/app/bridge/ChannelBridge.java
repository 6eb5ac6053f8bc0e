// Stands in for a state holder that publishes each new instance on its handler's thread to a listener.
package app.bridge;

public class ChannelBridge {
    public Object instance;
    public Object handler;
    public volatile Listener listener;

    public ChannelBridge(Object instance, Object handler) {
        this.instance = instance;
        this.handler = handler;
    }

    public interface Listener {
        void onChanged(Object instance);
    }
}
