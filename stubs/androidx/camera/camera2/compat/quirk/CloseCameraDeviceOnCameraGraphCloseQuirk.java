// Stands in for camera-pipe's CloseCameraDeviceOnCameraGraphCloseQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class CloseCameraDeviceOnCameraGraphCloseQuirk implements camera.impl.Quirk {}
