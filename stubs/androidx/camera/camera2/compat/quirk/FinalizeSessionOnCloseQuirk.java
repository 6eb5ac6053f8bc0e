// Stands in for camera-pipe's FinalizeSessionOnCloseQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class FinalizeSessionOnCloseQuirk implements camera.impl.Quirk {}
