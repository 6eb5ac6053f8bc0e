// Stands in for camera-pipe's JpegCaptureDownsizingQuirk: one shared instance (INSTANCE) and the lower-case models (AFFECTED_MODELS) (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.HashSet;
import java.util.Set;

public final class JpegCaptureDownsizingQuirk implements camera.impl.Quirk {
    public static final JpegCaptureDownsizingQuirk INSTANCE = new JpegCaptureDownsizingQuirk();
    public static final Set<String> AFFECTED_MODELS = new HashSet<>();
}
