// Stands in for camera-pipe's ImageCaptureWashedOutImageQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureWashedOutImageQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("SM-G9300", "SM-G930R", "SM-G930A", "SM-G930V", "SM-G930T", "SM-G930U", "SM-G930P");
}
