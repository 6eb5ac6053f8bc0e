// Stands in for a media3 video component: the listener told of video size changes.
package app.video;

import app.media.FrameDimensions;

public class PlayerComponent {
    public final Listener listener;

    public PlayerComponent(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onVideoSizeChanged(FrameDimensions size);
    }
}
