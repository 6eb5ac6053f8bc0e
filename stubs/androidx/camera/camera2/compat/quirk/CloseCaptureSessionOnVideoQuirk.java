// Stands in for camera-pipe's CloseCaptureSessionOnVideoQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class CloseCaptureSessionOnVideoQuirk implements camera.impl.Quirk {}
