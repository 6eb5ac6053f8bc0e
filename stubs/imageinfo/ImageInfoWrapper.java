// Stands in for CameraX's image info: the metadata of one image.
package imageinfo;

import app.camera.core.CameraImageInfo;

import metadata.ImageMetadata;

public class ImageInfoWrapper implements CameraImageInfo {
    public final ImageMetadata metadata;

    public ImageInfoWrapper(ImageMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Object getTags() {
        return metadata.tags;
    }
}
