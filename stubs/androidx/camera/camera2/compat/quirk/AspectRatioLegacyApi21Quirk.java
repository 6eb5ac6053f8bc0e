// Stands in for camera-pipe's AspectRatioLegacyApi21Quirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class AspectRatioLegacyApi21Quirk implements camera.impl.Quirk {}
