// Stands in for camera-pipe's JpegCaptureDownsizingQuirk: one shared instance (a) and the lower-case models (b) (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.HashSet;
import java.util.Set;

public final class JpegCaptureDownsizingQuirk implements camera.impl.Quirk {
    public static final JpegCaptureDownsizingQuirk a = new JpegCaptureDownsizingQuirk();
    public static final Set<String> b = new HashSet<>();
}
