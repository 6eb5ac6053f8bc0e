// Stands in for media3's TextRenderer (renamed).
package subtitles;

import android.os.Looper;

import playback.CryptoKeys;
import playback.Renderer;

public final class TextRenderer implements Renderer {
    public final CryptoKeys output;
    public final Looper outputLooper;

    public TextRenderer(CryptoKeys output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
