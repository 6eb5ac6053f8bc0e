// Stands in for camera-pipe's AfRegionFlipHorizontallyQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class AfRegionFlipHorizontallyQuirk implements camera.impl.Quirk {}
