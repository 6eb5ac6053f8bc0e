// Stands in for camera-pipe's ImageCaptureFailedForVideoSnapshotQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ImageCaptureFailedForVideoSnapshotQuirk implements camera.impl.Quirk {
    public static final Set<String> a = new HashSet<>(Arrays.asList("itel l6006", "itel w6004", "moto g(20)", "moto e13", "moto e20", "rmx3231", "rmx3511", "sm-a032f", "sm-a035m"));
}
