// Stands in for camera-pipe's PreviewOrientationIncorrectQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class PreviewOrientationIncorrectQuirk implements camera.impl.Quirk {}
