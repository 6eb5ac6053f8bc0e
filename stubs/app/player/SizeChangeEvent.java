// Stands in for media3's onVideoSizeChanged listener event.
package app.player;

import app.media.FrameDimensions;

public final class SizeChangeEvent {
    public final FrameDimensions size;

    public SizeChangeEvent(FrameDimensions size) {
        this.size = size;
    }
}
