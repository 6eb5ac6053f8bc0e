// Stands in for media3's MetadataRenderer (renamed).
package metadata;

import android.os.Looper;

import playback.CryptoKeys;
import playback.Renderer;

public final class MetadataRenderer implements Renderer {
    public final CryptoKeys output;
    public final Looper outputLooper;

    public MetadataRenderer(CryptoKeys output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
