// Stands in for CameraX's SettableImageProxy: an image shown with its own size and info.
package camera.core;

import android.util.Size;

import imageinfo.ImageInfoWrapper;

public class WrappedImage implements ImageProxy {
    public final ImageProxy image;
    private final Size size;
    private final ImageInfoWrapper info;

    public WrappedImage(ImageProxy image, Size size, ImageInfoWrapper info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override public int getWidth() { return size.getWidth(); }

    @Override public int getHeight() { return size.getHeight(); }

    @Override public ImageInfoWrapper getImageInfo() { return info; }

    @Override public void close() { image.close(); }
}
