// Stands in for media3's AudioRendererEventListener.EventDispatcher: posts audio events to a listener's handler.
package media;

import android.os.Handler;

public class AudioEventDispatcher {
    public final Handler handler;
    public final Listener listener;

    /**
     * Keeps the handler even without a listener, unlike media3.
     */
    public AudioEventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onAudioSinkError(Exception e);
    }
}
