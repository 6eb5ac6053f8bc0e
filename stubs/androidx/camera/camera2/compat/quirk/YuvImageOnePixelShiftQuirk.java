// Stands in for camera-pipe's YuvImageOnePixelShiftQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class YuvImageOnePixelShiftQuirk implements camera.impl.Quirk {}
