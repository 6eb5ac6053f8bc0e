// Stands in for camera-pipe's PreviewDelayWhenVideoCaptureIsBoundQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class PreviewDelayWhenVideoCaptureIsBoundQuirk implements camera.impl.Quirk {}
