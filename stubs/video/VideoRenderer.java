// Stands in for media3's MediaCodecVideoRenderer: built from its builder's settings.
package video;

import playback.Renderer;

public final class VideoRenderer implements Renderer {
    public final VideoRendererBuilder settings;

    public VideoRenderer(VideoRendererBuilder settings) {
        this.settings = settings;
    }
}
