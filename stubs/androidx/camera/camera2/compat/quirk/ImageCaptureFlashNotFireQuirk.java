// Stands in for camera-pipe's ImageCaptureFlashNotFireQuirk: a quirk marker; models affected on every lens (AFFECTED_MODELS) and on the front lens (AFFECTED_FRONT_MODELS) (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class ImageCaptureFlashNotFireQuirk implements camera.impl.Quirk {
    public static final List<String> AFFECTED_MODELS = Collections.emptyList();
    public static final List<String> AFFECTED_FRONT_MODELS = Collections.emptyList();
}
