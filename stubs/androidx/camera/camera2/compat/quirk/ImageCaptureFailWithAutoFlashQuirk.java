// Stands in for camera-pipe's ImageCaptureFailWithAutoFlashQuirk: a device quirk marker and the models it applies to (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class ImageCaptureFailWithAutoFlashQuirk implements camera.impl.Quirk {
    public static final List<String> AFFECTED_MODELS = Collections.emptyList();
}
