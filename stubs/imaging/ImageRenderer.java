// Stands in for media3's ImageRenderer: decodes images with its decoder factory.
package imaging;

import playback.Renderer;
import wrappers.PackageWrapper;

public final class ImageRenderer implements Renderer {
    public final PackageWrapper decoderFactory;

    public ImageRenderer(PackageWrapper decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
