// Stands in for camera-pipe's QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk implements camera.impl.Quirk {}
