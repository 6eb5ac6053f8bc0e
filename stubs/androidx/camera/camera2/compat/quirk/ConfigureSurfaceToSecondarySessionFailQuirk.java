// Stands in for camera-pipe's ConfigureSurfaceToSecondarySessionFailQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class ConfigureSurfaceToSecondarySessionFailQuirk implements camera.impl.Quirk {}
