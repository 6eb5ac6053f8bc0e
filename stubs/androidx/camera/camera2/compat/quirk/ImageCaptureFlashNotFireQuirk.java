// Stands in for camera-pipe's ImageCaptureFlashNotFireQuirk: a quirk marker; models affected on every lens (a) and on the front lens (b) (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class ImageCaptureFlashNotFireQuirk implements camera.impl.Quirk {
    public static final List<String> a = Collections.emptyList();
    public static final List<String> b = Collections.emptyList();
}
