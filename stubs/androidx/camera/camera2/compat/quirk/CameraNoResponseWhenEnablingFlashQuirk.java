// Stands in for camera-pipe's CameraNoResponseWhenEnablingFlashQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class CameraNoResponseWhenEnablingFlashQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("SM-N9200", "SM-N9208", "SAMSUNG-SM-N920A", "SM-N920C", "SM-N920F", "SM-N920G");
}
