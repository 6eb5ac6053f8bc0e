// Stands in for CameraX's ImageCaptureFailedForSpecificCombinationQuirk (CameraX is not served): a device quirk marker.
package androidx.camera.core.internal.compat.quirk;

/**
 * Unlike CameraX's class, this stub implements no Quirk.
 */
public class ImageCaptureFailedForSpecificCombinationQuirk {
}
