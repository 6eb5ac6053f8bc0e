// Stands in for camera-pipe's CaptureSessionStuckQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class CaptureSessionStuckQuirk implements camera.impl.Quirk {}
