// Stands in for camera-pipe's FlashTooSlowQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class FlashTooSlowQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("PIXEL 3A", "PIXEL 3A XL", "PIXEL 4", "PIXEL 5", "SM-A320");
}
