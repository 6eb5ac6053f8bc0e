// Stands in for CameraX's image metadata: tag bundle, capture result and extra tags.
package metadata;

import camera.impl.Tags;

public class ImageMetadata {
    public final Object tags;
    public final Object captureResult;
    public final Tags extraTags;

    public ImageMetadata(Object tags, Object captureResult, Tags extraTags) {
        this.tags = tags;
        this.captureResult = captureResult;
        this.extraTags = extraTags;
    }
}
