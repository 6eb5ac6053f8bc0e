// Stands in for CameraX's image info: the metadata of one image.
package imageinfo;

import metadata.ImageMetadata;

public class ImageInfoWrapper {
    public final ImageMetadata metadata;

    public ImageInfoWrapper(ImageMetadata metadata) {
        this.metadata = metadata;
    }

    public Object getTags() {
        return metadata.tags;
    }
}
