// Stands in for camera-pipe's ImageCaptureFailedForVideoSnapshotQuirk: a device quirk marker and the models it applies to (the device models are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.HashSet;
import java.util.Set;

public final class ImageCaptureFailedForVideoSnapshotQuirk implements camera.impl.Quirk {
    public static final Set<String> AFFECTED_MODELS = new HashSet<>();
}
