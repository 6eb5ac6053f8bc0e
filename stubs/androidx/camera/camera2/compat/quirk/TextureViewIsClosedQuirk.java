// Stands in for camera-pipe's TextureViewIsClosedQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class TextureViewIsClosedQuirk implements camera.impl.Quirk {}
