// Stands in for camera-pipe's CameraNoResponseWhenEnablingFlashQuirk: a device quirk marker and the models it applies to (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class CameraNoResponseWhenEnablingFlashQuirk implements camera.impl.Quirk {
    public static final List<String> AFFECTED_MODELS = Collections.emptyList();
}
