// Stands in for camera-pipe's SmallDisplaySizeQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class SmallDisplaySizeQuirk implements camera.impl.Quirk {}
