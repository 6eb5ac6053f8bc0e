// Stands in for androidx.webkit's provider start-up state: the listener told once the provider is ready.
package web;

public class ProviderState {
    public final Listener listener;

    public ProviderState(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onReady();
    }
}
