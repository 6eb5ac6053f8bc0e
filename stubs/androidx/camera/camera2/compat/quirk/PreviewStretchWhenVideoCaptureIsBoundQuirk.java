// Stands in for camera-pipe's PreviewStretchWhenVideoCaptureIsBoundQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class PreviewStretchWhenVideoCaptureIsBoundQuirk implements camera.impl.Quirk {}
