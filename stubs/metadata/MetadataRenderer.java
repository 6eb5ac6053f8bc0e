// Stands in for media3's MetadataRenderer.
package metadata;

import android.os.Looper;

import playback.RendererEventListener;
import playback.Renderer;

public final class MetadataRenderer implements Renderer {
    public final RendererEventListener output;
    public final Looper outputLooper;

    public MetadataRenderer(RendererEventListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
