// Stands in for camera-pipe's ImageCaptureFailedWhenVideoCaptureIsBoundQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class ImageCaptureFailedWhenVideoCaptureIsBoundQuirk implements camera.impl.Quirk {}
