// Stands in for camera-pipe's FlashTooSlowQuirk: a device quirk marker and the models it applies to (the device models are not known here: none; a test may add one).
package androidx.camera.camera2.compat.quirk;

import java.util.ArrayList;
import java.util.List;

public final class FlashTooSlowQuirk implements camera.impl.Quirk {
    public static final List<String> AFFECTED_MODEL_PREFIXES = new ArrayList<>();
}
