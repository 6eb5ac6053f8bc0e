// Stands in for media3's TextRenderer.
package subtitles;

import android.os.Looper;

import playback.RendererEventListener;
import playback.Renderer;

public final class TextRenderer implements Renderer {
    public final RendererEventListener output;
    public final Looper outputLooper;

    public TextRenderer(RendererEventListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
