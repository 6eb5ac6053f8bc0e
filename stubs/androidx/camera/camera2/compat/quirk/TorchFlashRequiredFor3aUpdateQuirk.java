// Stands in for camera-pipe's TorchFlashRequiredFor3aUpdateQuirk: a device quirk marker and the models it applies to (part of CameraX's list).
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class TorchFlashRequiredFor3aUpdateQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("PIXEL 6A", "PIXEL 6 PRO", "PIXEL 7", "PIXEL 7A", "PIXEL 7 PRO", "PIXEL 8", "PIXEL 8 PRO");
}
