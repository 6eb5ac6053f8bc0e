// Stands in for camera-pipe's TemporalNoiseQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class TemporalNoiseQuirk implements camera.impl.Quirk {}
