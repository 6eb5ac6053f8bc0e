// Stands in for camera-pipe's ImageCaptureFailWithAutoFlashQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureFailWithAutoFlashQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("sm-j700f", "sm-j710f");
}
