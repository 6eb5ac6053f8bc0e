// Stands in for camera-pipe's JpegHalCorruptImageQuirk: a device quirk marker and the devices (Build.DEVICE) it applies to (the devices are not known here: none).
package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class JpegHalCorruptImageQuirk implements camera.impl.Quirk {
    public static final List<String> AFFECTED_DEVICES = Collections.emptyList();
}
