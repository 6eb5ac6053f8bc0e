// Stands in for camera-pipe's ImageCaptureFlashNotFireQuirk: a quirk marker; models affected on every lens (a) and on the front lens (b), part of CameraX's lists.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureFlashNotFireQuirk implements camera.impl.Quirk {
    public static final List<String> a = Arrays.asList("itel w6004");
    public static final List<String> b = Arrays.asList("sm-j700f", "sm-j710f");
}
